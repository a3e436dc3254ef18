/*
 * Removes the checklist item at a fixed position, from ShowSingleNote.checklistItems in mode 0 or
 * from AddSimpleNote.noteItems otherwise. It then invalidates that screen's grid so the rows
 * redraw.
 */
package app.notepad.listeners;

import android.view.View;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.ShowSingleNote;

public final class ItemRemoveClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;

    /**
     * position is captured when the listener is made, so it is the row's index at that time.
     */
    public ItemRemoveClickListener(int position, int mode) {
        this.mode = mode;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                ShowSingleNote.checklistItems.remove(this.position);
                ShowSingleNote.notesGrid.invalidateViews();
                return;
            }
            default: {
                AddSimpleNote.noteItems.remove(this.position);
                AddSimpleNote.notesGrid.invalidateViews();
            }
        }
    }
}
