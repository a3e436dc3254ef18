package app.notepad.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the notes list, with the views NotesAdapter binds.
 */
public final class NoteItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView, dateView, editDateView, formatView, styleView, categoryView;
    public View actionsLayout, extraActionsLayout, categoryMark, listIcon, dateLayout, menuButton, categoryButton, colorBar;

    public NoteItemHolder(View itemView) {
        super(itemView);
    }
}
