/*
 * Handles taps on a note row of NotesAdapter. Mode 0 asks before deleting and passes this listener
 * to DialogActionListener mode 2; any other mode opens the note in ShowSingleNote.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

public final class NoteItemClickListener implements View.OnClickListener {
    public final int mode;
    public final NotesAdapter owner;
    public final NoteItemHolder viewHolder;

    public NoteItemClickListener(NotesAdapter owner, NoteItemHolder viewHolder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
                builder.setTitle(this.owner.activity.getString(R.string.delete_title));
                builder.setMessage(this.owner.activity.getString(R.string.delete_note_question));
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.yes, new DialogActionListener(2, this));
                // No goes to DialogCloseListener mode 7; the dialog cannot be cancelled any other
                // way.
                builder.setNegativeButton(android.R.string.no, new DialogCloseListener(7));
                builder.show();
                return;
            }
            default: {
                // The index is read from the view holder at tap time, so it reflects the row's
                // current position, and is stored in the static ShowSingleNote.noteIndex before
                // startActivity.
                ShowSingleNote.noteIndex = this.viewHolder.getAbsoluteAdapterPosition();
                this.owner.activity.startActivity(new Intent(this.owner.activity, ShowSingleNote.class));
            }
        }
    }
}
