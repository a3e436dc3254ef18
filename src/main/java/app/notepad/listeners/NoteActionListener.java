/*
 * Handles two button roles on the single-note screen, chosen by mode. Mode 0 opens a password
 * dialog whose OK button passes the typed text to DialogConfirmListener. Any other mode toggles
 * the note between read-only and editing. The first click unlocks the title and content fields and
 * shows the header, footer and action button. The second click checks the title, saves, and
 * returns to MainActivity. The state lives in the ShowSingleNote fields editMode and
 * duplicateCount and in the static editing flag.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

public final class NoteActionListener implements View.OnClickListener {
    public final int mode;
    public final ShowSingleNote note;

    public NoteActionListener(ShowSingleNote note, int mode) {
        this.mode = mode;
        this.note = note;
    }

    @Override public void onClick(View clicked) {
        switch (mode) {
            case 0: {
                note.duplicateCount = 0;
                // The duplicate count is reset on every click, but no dialog is built once the
                // activity is finishing.
                if (!note.isFinishing()) {
                    AlertDialog.Builder aDialog = new AlertDialog.Builder(note);
                    aDialog.setTitle(R.string.note_password);

                    LayoutInflater inflater = LayoutInflater.from(note);
                    // The content view is passed only for layout parameters; attachToRoot is
                    // false, so the view reaches the dialog only through setView.
                    final View view = inflater.inflate(R.layout.secured_dialog, note.findViewById(android.R.id.content), false);

                    final EditText editTextPass = view.findViewById(R.id.edittext_securedpass_maindialog);

                    aDialog.setView(view);

                    aDialog.setPositiveButton(android.R.string.ok, new DialogConfirmListener(note, editTextPass, 4));

                    aDialog.setNegativeButton(android.R.string.cancel, new DialogCloseListener(9));
                    aDialog.show();
                }
                return;
            }

            default: {
                // editMode 0 is the read-only state. This branch switches to editing and sets
                // editMode to 1, so the next click takes the save path.
                if (note.editMode == 0) {
                    note.editFab.setImageDrawable(note.getResources().getDrawable(R.drawable.checked_fab));
                    note.editMode = 1;
                    note.titleEdit.setEnabled(true);
                    note.titleEdit.setFocusable(true);
                    note.titleEdit.setCursorVisible(true);
                    note.titleEdit.setFocusableInTouchMode(true);
                    note.contentEdit.setFocusableInTouchMode(true);
                    // The key listener of a fresh EditText is given to the content field so that
                    // it accepts typed input again.
                    note.contentEdit.setKeyListener(new EditText(note.getApplicationContext()).getKeyListener());
                    note.contentEdit.setFocusable(true);
                    note.contentEdit.setCursorVisible(true);
                    // optionsMenu must hold at least four items. Items 0 to 2 are hidden in edit
                    // mode and item 3 is shown.
                    note.optionsMenu.getItem(0).setVisible(false);
                    note.optionsMenu.getItem(1).setVisible(false);
                    note.optionsMenu.getItem(2).setVisible(false);
                    note.optionsMenu.getItem(3).setVisible(true);
                    if (note.getSupportActionBar() != null) {
                        note.setTitle(R.string.edit_note);
                    }
                    // The shared editing flag is set to 1, and invalidateViews redraws every
                    // visible cell of the notes grid.
                    ShowSingleNote.editing = 1;
                    ShowSingleNote.notesGrid.invalidateViews();
                    Toast toast = Toast.makeText(note, note.getString(R.string.edit_note), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // The header and footer appear only outside simple mode, while the action
                    // button appears in both modes.
                    if (MainActivity.simpleMode == 0) {
                        note.headerLayout.setVisibility(View.VISIBLE);
                        note.footerLayout.setVisibility(View.VISIBLE);
                    }
                    note.actionButton.setVisibility(View.VISIBLE);
                }
                else {
                    // A title of only whitespace counts as empty. The toast is shown, nothing is
                    // saved, and the screen stays in edit mode with editMode still 1.
                    if (note.titleEdit.getText().toString().trim().equals("")) {
                        Toast toast = Toast.makeText(note, note.getString(R.string.empty_title_alert_3), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    else {
                        note.serializeNote();

                        note.saveNotes();
                        MainActivity.scrollTarget = 1;
                        Intent intent = new Intent(note, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to
                        // the front and closes the activities above it. finish() then closes this
                        // screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        note.startActivity(intent);
                        note.finish();
                    }
                }
                return;
            }
        }
    }
}
