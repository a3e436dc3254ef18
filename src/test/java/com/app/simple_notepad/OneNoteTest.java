/*
 * Robolectric tests for the screen that shows one saved note, opened the way a user opens it: by
 * tapping its row on the main screen. Each test seeds notes through Stored, opens one with open(),
 * switches between view and edit mode through the options menu or the edit button, and then checks
 * the widgets, the toasts, the clipboard, the started intents or the stored fields after leave().
 * The main and screen controllers are kept in fields because leave() and the later restart of the
 * main screen reuse them. SHOPPING is a list note with Milk ticked and Bread unticked, and PLAIN
 * is a note with a body and no list.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneNoteTest {
    /**
     * The third and fourth arguments are the spinner positions that the view test expects for
     * format (2) and priority (3); the last one is the list data in the form tick flag, separator,
     * text, separator.
     */
    private static final String SHOPPING = Stored.note("Shopping", "", "2", "3", "Work",
            "1!@#,s!@#,sMilk!@#,l!@#,l0!@#,s!@#,sBread!@#,l!@#,l");
    private static final String PLAIN = Stored.note("Plain", "Body", "0", "0", "", "NoList");

    private ActivityController<MainActivity> main;
    private ActivityController<ShowSingleNote> screen;

    /**
     * Stored categories Home and Work give every test the same category spinner entries, so "Work"
     * can be found as the selected item.
     */
    @Before
    public void setUp() {
        Stored.newProcess();
        Stored.categories("Home", "Work");
    }

    @Test
    public void viewShowsTheNoteReadOnlyAndSavesTickedItemsOnLeaving() {
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);

        assertEquals("Shopping", note.titleEdit.getText().toString());
        // A list note opens in view mode: the title is disabled, the body and header are hidden,
        // and rows have no remove button.
        assertFalse(note.titleEdit.isEnabled());
        assertEquals(View.GONE, note.contentEdit.getVisibility());
        assertEquals(View.GONE, note.headerLayout.getVisibility());
        assertEquals(2, ((Spinner) note.findViewById(R.id.formatSpinner)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) note.findViewById(R.id.prioritySpinner)).getSelectedItemPosition());
        assertEquals("Work", ((Spinner) note.findViewById(R.id.categorySpinner)).getSelectedItem());
        assertEquals("Bread", itemText(note, 1));
        assertEquals(View.GONE, row(note, 1).findViewById(R.id.removeItem).getVisibility());

        // Ticking is allowed even in view mode, and leaving saves it, so Bread's flag changes from
        // 0 to 1.
        row(note, 1).findViewById(R.id.itemCheck).performClick();
        leave();

        assertEquals("1!@#,s!@#,sMilk!@#,l!@#,l1!@#,s!@#,sBread!@#,l!@#,l", field(0, 7));
    }

    @Test
    public void editingAddsRenamesAndRemovesItemsAndChangesSpinners() {
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);

        select(note, R.id.action_edit_note);
        assertTrue(note.titleEdit.isEnabled());
        assertEquals(View.VISIBLE, note.headerLayout.getVisibility());
        assertFalse(note.optionsMenu.findItem(R.id.action_edit_note).isVisible());
        assertEquals(View.VISIBLE, row(note, 0).findViewById(R.id.removeItem).getVisibility());

        note.findViewById(R.id.actionbutton).performClick();
        // "Eggs" is added and "milk" is refused as a case-insensitive duplicate of Milk, giving
        // rows Milk, Bread and Eggs.
        confirm(R.id.edittext_securedpass_maindialog, "Eggs\nmilk");
        assertEquals("1 already in the list", ShadowToast.getTextOfLatestToast());
        row(note, 1).performLongClick();
        confirm(R.id.edit_item_input, "Rye bread");
        // After Bread is renamed and Milk removed, only unticked items remain, so both saved flags
        // are 0.
        row(note, 0).findViewById(R.id.removeItem).performClick();
        idle();
        ((Spinner) note.findViewById(R.id.prioritySpinner)).setSelection(1);
        idle();
        // No save is pressed; leaving while editing stores the changes, since AUTOSAVEEDIT has not
        // been turned off in this test.
        leave();

        // Field 4 holds the priority spinner position that was just set to 1.
        assertEquals("1", field(0, 4));
        assertEquals("0!@#,s!@#,sRye bread!@#,l!@#,l0!@#,s!@#,sEggs!@#,l!@#,l", field(0, 7));
    }

    @Test
    public void saveRefusesBlankTitleElseStoresInPlaceAndMainScreenShowsIt() {
        Stored.notes(SHOPPING, PLAIN);
        ShowSingleNote note = open(1);
        assertEquals("Body", note.contentEdit.getText().toString());
        // With no key listener the body cannot be typed into in view mode; the edit button
        // installs one.
        assertNull(note.contentEdit.getKeyListener());

        note.editFab.performClick();
        assertNotNull(note.contentEdit.getKeyListener());
        assertTrue(note.optionsMenu.findItem(R.id.action_save_note).isVisible());
        // A blank title is refused both from the save menu item and from the edit button, so the
        // screen stays open.
        note.titleEdit.setText(" ");
        select(note, R.id.action_save_note);
        assertEquals("The title is empty", ShadowToast.getTextOfLatestToast());
        note.editFab.performClick();
        assertFalse(note.isFinishing());

        note.titleEdit.setText("Renamed");
        note.contentEdit.setText("New body");
        // With a valid title the edit button saves and returns to the main screen.
        note.editFab.performClick();
        assertTrue(note.isFinishing());
        Intent back = shadowOf(note).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        leave();
        // The main screen is restarted to prove that it reloads the list and shows the new title
        // in the note's own row.
        main.restart().start().resume();
        idle();

        // The note is saved in place: the first note stays exactly as seeded and the second one
        // changes.
        assertEquals(SHOPPING, Stored.read("PREFS_SIMPLENOTE")[0]);
        assertEquals("Renamed", field(1, 0));
        assertEquals("New body", field(1, 1));
        RecyclerView recycler = main.get().findViewById(R.id.notesrecycler);
        assertEquals("Renamed", ((TextView) recycler.getChildAt(1).findViewById(R.id.titleView)).getText().toString());
    }

    @Test
    public void leavingWhileEditingAutoSavesOnlyWhenTheSettingIsOn() {
        Stored.notes(PLAIN);
        ShowSingleNote note = open(0);
        select(note, R.id.action_edit_note);
        // An empty title is saved as "Untitled" when the screen is left while editing.
        note.titleEdit.setText("");
        note.contentEdit.setText("Kept");
        leave();
        assertEquals("Untitled", field(0, 0));
        assertEquals("Kept", field(0, 1));

        // With AUTOSAVEEDIT set to 0, edits made while editing are dropped on leaving.
        Stored.setting("AUTOSAVEEDIT", 0);
        note = open(0);
        select(note, R.id.action_edit_note);
        note.contentEdit.setText("Lost");
        leave();
        assertEquals("Kept", field(0, 1));
    }

    @Test
    public void copyPutsTitleAndBodyOrTickedItemsOnTheClipboard() {
        Stored.notes(PLAIN, SHOPPING);
        ShowSingleNote note = open(0);
        select(note, R.id.action_copy_note);
        assertEquals("Plain\nBody", clipboard(note));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        leave();

        note = open(1);
        select(note, R.id.action_copy_note);
        // A list note copies as its title, then one line per item, each ended by a newline, with
        // "√  " before ticked items and "x  " before unticked ones.
        assertEquals("Shopping\n√  Milk\nx  Bread\n", clipboard(note));
    }

    @Test
    public void shareSendsTheSameTextAsPlainText() {
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);
        select(note, R.id.action_share_note);

        Intent sent = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Sharing uses the same text that copying puts on the clipboard.
        assertEquals("Shopping\n√  Milk\nx  Bread\n", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void itemDialogsRefuseBlankAndDuplicateTextAndOnlyOpenWhileEditing() {
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);
        row(note, 0).performLongClick();
        // In view mode a long press opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        note.editFab.performClick();
        note.findViewById(R.id.actionbutton).performClick();
        confirm(R.id.edittext_securedpass_maindialog, "  \n");
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
        row(note, 0).performLongClick();
        confirm(R.id.edit_item_input, " ");
        assertEquals("The name is empty", ShadowToast.getTextOfLatestToast());
        row(note, 0).performLongClick();
        // "b READ" is refused as a duplicate of Bread, so the check disregards case and spaces;
        // the name and the item count stay unchanged.
        confirm(R.id.edit_item_input, "b READ");
        assertEquals("already in the list", ShadowToast.getTextOfLatestToast());
        assertEquals("Milk", itemText(note, 0));
        assertEquals(2, ShowSingleNote.notesGrid.getCount());
    }

    @Test
    public void finishedEditDoesNotLeaveTheNextNoteEditable() {
        // With auto-save off, the note is toggled into edit mode and back without changes; the
        // next screen must still open in view mode.
        Stored.setting("AUTOSAVEEDIT", 0);
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);
        note.editFab.performClick();
        note.editFab.performClick();
        leave();

        note = open(0);
        assertEquals(View.GONE, row(note, 0).findViewById(R.id.removeItem).getVisibility());
        row(note, 0).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void renamingAnItemTickedWhileEditingKeepsItsTick() {
        Stored.notes(SHOPPING);
        ShowSingleNote note = open(0);
        select(note, R.id.action_edit_note);
        // Ticks Bread while editing and then renames it; the saved flag must stay 1.
        row(note, 1).findViewById(R.id.itemCheck).performClick();
        row(note, 1).performLongClick();
        confirm(R.id.edit_item_input, "Rye bread");
        leave();

        assertEquals("1!@#,s!@#,sMilk!@#,l!@#,l1!@#,s!@#,sRye bread!@#,l!@#,l", field(0, 7));
    }

    /** Starts the main screen and taps the note's row, as a user opens a note. */
    private ShowSingleNote open(int index) {
        // The main screen is built anew each time so its list reflects what is stored, and it is
        // idled so the RecyclerView has laid out its rows before one is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView recycler = main.get().findViewById(R.id.notesrecycler);
        recycler.getChildAt(index).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped as when the note screen covers it; the save test
        // later restarts it through the main field.
        main.pause().stop();
        screen = Robolectric.buildActivity(ShowSingleNote.class, intent).setup();
        idle();
        return screen.get();
    }

    private void leave() {
        // Finishing before the lifecycle calls matches a real exit; the final idle runs saves
        // posted while the screen is torn down.
        screen.get().finish();
        screen.pause().stop().destroy();
        idle();
    }

    private static void select(ShowSingleNote note, int id) {
        // Fails the test if the item is hidden in the current mode, then calls the handler
        // directly, as a menu tap would.
        MenuItem item = note.optionsMenu.findItem(id);
        assertTrue(item.isVisible());
        note.onOptionsItemSelected(item);
        idle();
    }

    private static void confirm(int inputId, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(ShowSingleNote note, int position) {
        return ((GridView) note.findViewById(R.id.checkbox_list)).getChildAt(position);
    }

    private static String itemText(ShowSingleNote note, int position) {
        return ((TextView) row(note, position).findViewById(R.id.itemText)).getText().toString();
    }

    private static String field(int note, int field) {
        // This split has no limit, so trailing empty fields are dropped; the indexes used here
        // come before any empty field.
        return Stored.read("PREFS_SIMPLENOTE")[note].split(Stored.FIELD)[field];
    }

    private static String clipboard(ShowSingleNote note) {
        ClipboardManager clipboard = (ClipboardManager) note.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, where copying puts the whole text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
