/*
 * Robolectric tests that drive the add-note screen the way a user would: each test opens it from
 * the main screen, types into its widgets, confirms its dialogs and presses its save controls,
 * then reads back what was stored through Stored. A short tap on the main screen's add button
 * opens a plain note and a long press opens a list note, so every test goes through openNewNote.
 * The screen field holds the current activity controller, because leave() and the lifecycle replay
 * in the draft test need it. Almost every helper idles the main looper first, so posted UI work
 * has run before a view is read.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewNoteTest {
    /**
     * Saved list items take the form tick flag, ITEM, text, NEXT_ITEM, repeated per item; for
     * example a ticked Milk is "1" + ITEM + "Milk" + NEXT_ITEM.
     */
    private static final String ITEM = "!@#,s!@#,s";
    private static final String NEXT_ITEM = "!@#,l!@#,l";

    private ActivityController<AddSimpleNote> screen;

    /**
     * Runs before each test; the checks that nothing was saved rely on each test starting with no
     * stored notes.
     */
    @Before
    public void setUp() {
        Stored.newProcess();
    }

    @Test
    public void plainNoteIsSavedByTheButtonWithItsSpinnerChoices() {
        // With categories Work and Home, category position 2 is stored as "Home", so one entry
        // comes before the two stored categories.
        Stored.categories("Work", "Home");
        AddSimpleNote note = openNewNote(false);
        assertTrue(note.findViewById(R.id.noteBody) instanceof LinedEditText);
        assertEquals(View.GONE, note.findViewById(R.id.normal_type_layout).getVisibility());

        type(note, R.id.noteTitle, "Groceries");
        type(note, R.id.noteBody, "Buy milk");
        choose(note, R.id.normalTypeSpinner, 3);
        choose(note, R.id.orderTypeSpinner, 2);
        choose(note, R.id.categoryTypeSpinner, 2);
        note.findViewById(R.id.fab).performClick();

        // Field layout as checked here: 0 title, 1 body, 2 and 6 the same timestamp, 3 and 4 the
        // two spinner positions, 5 the category name, 7 the list data or "NoList" for a plain
        // note.
        String[] fields = savedNote();
        assertEquals(Arrays.asList("Groceries", "Buy milk", "3", "2", "Home", "NoList"),
                Arrays.asList(fields[0], fields[1], fields[3], fields[4], fields[5], fields[7]));
        assertTrue(fields[2].matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(fields[2], fields[6]);
        Intent back = shadowOf(note).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Returning with CLEAR_TOP as the only flag, and finishing, means the add screen does not
        // stay on the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(note.isFinishing());
    }

    @Test
    public void emptyBodyIsRefusedUnlessSaveEmptyIsOnAndBlankTitleBecomesUntitled() {
        AddSimpleNote note = openNewNote(false);
        // A body of spaces alone counts as empty, so saving is refused with a toast, nothing is
        // written and the screen stays open.
        type(note, R.id.noteBody, "   ");
        shadowOf(note).clickMenuItem(R.id.save);
        assertEquals(note.getString(R.string.body_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Stored.read("PREFS_SIMPLENOTE").length);
        assertFalse(note.isFinishing());

        Stored.setting("SAVEEMPTY", 1);
        // A fresh screen with SAVEEMPTY set to 1 saves an empty body, and the blank title is
        // replaced by the untitled string.
        note = openNewNote(false);
        shadowOf(note).clickMenuItem(R.id.save);
        String[] fields = savedNote();
        assertEquals(note.getString(R.string.untitled), fields[0]);
        assertEquals("", fields[1]);
        assertTrue(note.isFinishing());
    }

    @Test
    public void listNoteItemsAreAddedTickedRemovedEditedAndSaved() {
        AddSimpleNote note = openNewNote(true);
        assertEquals(View.GONE, note.findViewById(R.id.noteBody).getVisibility());

        // From five lines, the blank one is skipped and "milk" is rejected as a case-insensitive
        // duplicate of "Milk", which gives the "1 " count in the toast and three rows.
        addItems(note, "Milk\nBread\n\nEggs\nmilk");
        assertEquals("1 " + note.getString(R.string.duplicate_items), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Milk", "Bread", "Eggs"), rowTexts(note));

        // Ticks Milk, removes Eggs and renames Bread, so the saved list has a ticked Milk ("1")
        // and an unticked Butter ("0").
        row(note, 0).findViewById(R.id.itemCheck).performClick();
        row(note, 2).findViewById(R.id.removeItem).performClick();
        editItem(note, 1, "Butter");
        assertEquals(Arrays.asList("Milk", "Butter"), rowTexts(note));

        type(note, R.id.noteTitle, "Shop");
        shadowOf(note).clickMenuItem(R.id.save);
        String[] fields = savedNote();
        assertEquals("Shop", fields[0]);
        assertEquals("1" + ITEM + "Milk" + NEXT_ITEM + "0" + ITEM + "Butter" + NEXT_ITEM, fields[7]);
    }

    @Test
    public void listRefusesBlankInputBlankOrDuplicateEditsAndAnEmptyListUnlessAllowed() {
        AddSimpleNote note = openNewNote(true);
        // Input made only of whitespace lines adds nothing and shows the empty_item toast.
        addItems(note, " \n ");
        assertEquals(note.getString(R.string.empty_item), ShadowToast.getTextOfLatestToast());

        // Saving an empty list is refused while SAVEEMPTYL is off; the list is then filled through
        // the latest dialog that has an R.id.input field.
        note.findViewById(R.id.fab).performClick();
        assertEquals(note.getString(R.string.list_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Stored.read("PREFS_SIMPLENOTE").length);
        confirmInput(R.id.input, "Milk\nBread");

        editItem(note, 0, " ");
        assertEquals(note.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        // "BREAD" clashes with "Bread" regardless of case, so the rename is refused and both rows
        // keep their text.
        editItem(note, 0, "BREAD");
        assertEquals(note.getString(R.string.duplicate_items), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Milk", "Bread"), rowTexts(note));

        Stored.setting("SAVEEMPTYL", 1);
        note = openNewNote(true);
        note.findViewById(R.id.fab).performClick();
        // When empty lists are allowed, field 7 holds "EmptyList" in place of item data.
        assertEquals("EmptyList", savedNote()[7]);
    }

    @Test
    public void unsavedBodyAndListAreKeptAsDraftsUntilSaved() {
        AddSimpleNote note = openNewNote(false);
        type(note, R.id.noteBody, "Call mum");
        // Leaving without saving keeps the body as a draft under "oldText", stored as the title
        // (untitled here), Stored.FIELD, then the body.
        leave();
        String untitled = note.getString(R.string.untitled);
        assertEquals(untitled + Stored.FIELD + "Call mum", draft("oldText"));

        note = openNewNote(false);
        assertEquals(untitled, text(note, R.id.noteTitle));
        assertEquals("Call mum", text(note, R.id.noteBody));
        note.findViewById(R.id.fab).performClick();
        // Saving removes the draft, so a later new note starts empty.
        assertEquals(null, draft("oldText"));

        note = openNewNote(true);
        addItems(note, "Milk");
        // Replays a stop and restart before ticking, so the draft written on leaving must carry
        // the tick made after the restart.
        screen.pause().stop().restart().start().resume();
        row(note, 0).findViewById(R.id.itemCheck).performClick();
        leave();
        assertEquals(untitled + Stored.FIELD + "1" + ITEM + "Milk" + NEXT_ITEM, draft("oldList"));

        note = openNewNote(true);
        assertEquals(Arrays.asList("Milk"), rowTexts(note));
        note.findViewById(R.id.fab).performClick();
        assertEquals(null, draft("oldList"));
        // Two notes exist: the plain note saved from the "oldText" draft and this list note.
        assertEquals(2, Stored.read("PREFS_SIMPLENOTE").length);
    }

    @Test
    public void editingATickedItemKeepsItTicked() {
        AddSimpleNote note = openNewNote(true);
        addItems(note, "Milk");
        row(note, 0).findViewById(R.id.itemCheck).performClick();
        // Renaming a ticked item must keep its "1" flag in the saved list.
        editItem(note, 0, "Oat milk");
        assertTrue(((CheckBox) row(note, 0).findViewById(R.id.itemCheck)).isChecked());

        note.findViewById(R.id.fab).performClick();
        assertEquals("1" + ITEM + "Oat milk" + NEXT_ITEM, savedNote()[7]);
    }

    /**
     * The list flag picks the gesture: a long press on the add button opens a list note and a
     * plain tap opens a plain note. The activity is built from the intent MainActivity really
     * started, so any extras it sets reach the add screen.
     */
    private AddSimpleNote openNewNote(boolean list) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View add = main.findViewById(R.id.addbutton);
        if (list) add.performLongClick();
        else add.performClick();
        screen = Robolectric.buildActivity(AddSimpleNote.class, shadowOf(main).getNextStartedActivity()).setup();
        // Runs posted work, such as restoring a draft, before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private void leave() {
        // Goes back and then destroys the activity, which is the path on which an unsaved body or
        // list becomes a draft.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }

    private static String draft(String key) {
        return Stored.prefs("PREFS_SETTINGS").getString(key, null);
    }

    /**
     * Saving is posted work, so the looper is idled before reading; the -1 limit keeps trailing
     * empty fields, such as an empty body, in the array.
     */
    private static String[] savedNote() {
        shadowOf(Looper.getMainLooper()).idle();
        String[] notes = Stored.read("PREFS_SIMPLENOTE");
        assertEquals(1, notes.length);
        return notes[0].split(Stored.FIELD, -1);
    }

    private static void type(AddSimpleNote note, int id, String text) {
        ((EditText) note.findViewById(id)).setText(text);
    }

    private static String text(AddSimpleNote note, int id) {
        return ((TextView) note.findViewById(id)).getText().toString();
    }

    private static void choose(AddSimpleNote note, int id, int position) {
        ((Spinner) note.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the newest alert dialog's input and presses its positive button; the caller must have
     * opened that dialog first.
     */
    private static void confirmInput(int inputId, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addItems(AddSimpleNote note, String lines) {
        note.findViewById(R.id.addListItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmInput(R.id.input, lines);
    }

    private static void editItem(AddSimpleNote note, int index, String text) {
        // A long press on a row opens the rename dialog whose field is R.id.edit_item_input.
        row(note, index).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmInput(R.id.edit_item_input, text);
    }

    private static GridView grid(AddSimpleNote note) {
        // Idles first so rows added or removed by the adapter are laid out before their child
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return note.findViewById(R.id.listNoteItems);
    }

    private static View row(AddSimpleNote note, int index) {
        // getChildAt counts only child views that are laid out, which covers every row for the
        // short lists used here.
        return grid(note).getChildAt(index);
    }

    private static List<String> rowTexts(AddSimpleNote note) {
        GridView grid = grid(note);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.itemText)).getText().toString());
        }
        return texts;
    }
}
