/*
 * Lets the user reorder notes in a RecyclerView by dragging rows vertically. Each move step swaps
 * two entries in adapter.notes and notifies the adapter. When the drag ends, clearView saves
 * through the adapter, and resetItemView restores the row's look and rebinds MainActivity's static
 * adapter. The adapter field has no constructor and must be set before any drag starts.
 */
package app.notepad.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

import java.util.Collections;

/**
 * Drags rows up or down to reorder the notes, then resets the row: elevation, translation and
 * background. Rows are not swiped.
 */
public final class NoteTouchCallback extends ItemTouchHelper.Callback {
    public NotesAdapter adapter;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        // Each call swaps only the two given positions. A drag from row 0 to row 2 that passes row
        // 1 is therefore two swaps: 0 with 1, then 1 with 2.
        Collections.swap(adapter.notes, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The new order is stored once, when the row is dropped.
        adapter.saveNotes();
        resetItemView(viewHolder);
    }

    public void resetItemView(RecyclerView.ViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;

        // Restore the elevation saved while the item was dragged
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(itemView, (Float) tag);
        }

        // The tag is cleared after use, so the same saved elevation is not applied again.
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        // Only NoteItemHolder rows get the white background and a full rebind of
        // MainActivity.notesAdapter, which redraws every row in its new order.
        if(viewHolder instanceof NoteItemHolder) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.notesAdapter.notifyDataSetChanged();
            MainActivity.notesRecycler.invalidate();
        }
    }
}
