package app.notepad.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.M_2;
import androidx.recyclerview.widget.RecyclerView;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

/**
 * Resets a row after a drag: elevation, translation and background.
 */
public final class NoteTouchCallback extends M_2 {
    public NotesAdapter adapter;

    public void resetItemView(RecyclerView.ViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;

        // Restore the elevation saved while the item was dragged
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        // Only a Float tag is restored; otherwise elevation stays as it is.
        if (tag instanceof Float) {
            ViewCompat.setElevation(itemView, (Float) tag);
        }

        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        // Only note rows get the white background, followed by a full rebind and redraw of the
        // list.
        if(viewHolder instanceof NoteItemHolder) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.notesAdapter.notifyDataSetChanged();
            MainActivity.notesRecycler.invalidate();
        }
    }
}
