/*
 * Handles the two buttons of the note editor: type 0 saves the note and returns to the main list,
 * and any other type opens the add-item dialog. Both act on the given AddSimpleNote and on static
 * state shared through MainActivity and AddSimpleNote (newNoteMode, saveEmpty, saveEmptyList,
 * noteItems, scrollTarget), so those values must be set before a click arrives.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

public final class AddNoteClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 saves, any other value opens the item dialog.
     */
    public final int type;
    public final AddSimpleNote activity;

    public AddNoteClickListener(AddSimpleNote addSimpleNote, int type) {
        this.type = type;
        this.activity = addSimpleNote;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AddSimpleNote addSimpleNote = this.activity;
                // A blank or whitespace-only title is replaced by the localized untitled text, so
                // the note is saved under that title.
                if (addSimpleNote.titleEdit.getText().toString().trim().equals("")) {
                    addSimpleNote.titleEdit.setText(addSimpleNote.getString(R.string.untitled));
                }
                // Saving goes on unless all three checks fail: saveEmpty is 0, newNoteMode is 0
                // and the trimmed body is empty. For example, newNoteMode 0, saveEmpty 0 and a
                // body of "  " fall through to the empty-body toast below.
                if (MainActivity.saveEmpty != 0 || MainActivity.newNoteMode != 0 || !addSimpleNote.bodyEdit.getText().toString().trim().equals("")) {
                    // Only newNoteMode 1 checks the item list: an empty list blocks the save
                    // unless saveEmptyList is nonzero. With one item or more, or in any other
                    // mode, the note is built, saved and the list screen reopened.
                    if (MainActivity.newNoteMode != 1 || !AddSimpleNote.noteItems.isEmpty() || MainActivity.saveEmptyList != 0) {
                        addSimpleNote.buildNoteText();
                        addSimpleNote.saveNotes();
                        MainActivity.scrollTarget = 2;
                        Intent intent = new Intent(addSimpleNote, MainActivity.class);
                        // CLEAR_TOP reuses the existing MainActivity and finishes activities above
                        // it, so no second copy is stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        addSimpleNote.startActivity(intent);
                        addSimpleNote.finish();
                        return;
                    }
                    Toast noItemsToast = Toast.makeText(addSimpleNote, R.string.list_is_empty, Toast.LENGTH_SHORT);
                    noItemsToast.setGravity(Gravity.CENTER, 0, 0);
                    noItemsToast.show();
                    // After the empty-list toast the add-item dialog opens at once, so the user
                    // can enter the missing item.
                    addSimpleNote.showInputDialog();
                    return;
                }
                Toast emptyToast = Toast.makeText(addSimpleNote, addSimpleNote.getString(R.string.body_is_empty), Toast.LENGTH_SHORT);
                emptyToast.setGravity(Gravity.CENTER, 0, 0);
                emptyToast.show();
                // Focus goes back to the body and the soft keyboard is requested, when the input
                // service exists, so the missing text can be typed straight away.
                addSimpleNote.bodyEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) addSimpleNote.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(addSimpleNote.bodyEdit, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            default:
                // duplicateCount counts the duplicates skipped by the add-item dialog, so it is reset
                // before each opening.
                this.activity.duplicateCount = 0;
                this.activity.showInputDialog();
                return;
        }
    }
}
