/*
 * Robolectric tests of the Categories screen: adding names through its dialog from both the
 * floating button and the menu, deleting after a confirmation, and refusing blank or repeated
 * names. The helpers take the latest AlertDialog as the open dialog and idle the main looper after
 * each click, so the grid and toasts are up to date before checks. The first test also opens the
 * main screen to check that its note options dialog offers the stored categories.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private Categories screen;

    @Before
    public void setUp() {
        Stored.newProcess();
    }

    private void open() {
        screen = Robolectric.buildActivity(Categories.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the input of the newest dialog and confirms it, so the add dialog must already be
     * open.
     */
    private void add(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.category_input)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Presses delete on a grid row, then the given button of the confirmation dialog that opens.
     */
    private void tapDelete(int row, int button) {
        GridView grid = screen.findViewById(R.id.listCategories);
        grid.getChildAt(row).findViewById(R.id.delete_category).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private String rowName(int row) {
        GridView grid = screen.findViewById(R.id.listCategories);
        return ((TextView) grid.getChildAt(row).findViewById(R.id.category_name)).getText().toString();
    }

    @Test
    public void listAddDeleteAndOfferInNoteOptions() {
        Stored.categories("Work", "Home");
        open();
        assertEquals("Home", rowName(1));

        screen.findViewById(R.id.fab_category).performClick();
        add("Travel");
        shadowOf(screen).clickMenuItem(R.id.add_category);
        add("Ideas");
        // Both added names follow the two stored ones, so Ideas lands in row 3.
        assertEquals("Ideas", rowName(3));

        tapDelete(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.category_deleted), ShadowToast.getTextOfLatestToast());
        // Deleting row 0 removes Work and keeps the rest in their order.
        assertArrayEquals(new String[] {"Home", "Travel", "Ideas"}, Stored.read("PREFS_CATEGORIES"));
        assertEquals("Home", rowName(0));

        Stored.notes(Stored.note("Plain", "Body", "0", "0", "", "NoList"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView notes = main.findViewById(R.id.notesrecycler);
        notes.getChildAt(0).findViewById(R.id.categoryButton).performClick();
        idle();
        Spinner spinner = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spinner_choice_6);
        // There are four entries for three categories, and Travel, the second category, sits at
        // index 2, so one extra entry comes before them.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Travel", spinner.getAdapter().getItem(2));
    }

    @Test
    public void blankAndDuplicateNamesAreRefusedAndNoKeepsTheCategory() {
        Stored.categories("Work Items");
        open();

        screen.findViewById(R.id.fab_category).performClick();
        add("   ");
        assertEquals(screen.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.fab_category).performClick();
        // A name that differs from Work Items only in case and spacing still counts as the same
        // category.
        add("work  ITEMS ");
        assertEquals(screen.getString(R.string.category_exists), ShadowToast.getTextOfLatestToast());

        // Answering no keeps the category both in storage and in the grid.
        tapDelete(0, DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[] {"Work Items"}, Stored.read("PREFS_CATEGORIES"));
        assertEquals("Work Items", rowName(0));
    }
}
