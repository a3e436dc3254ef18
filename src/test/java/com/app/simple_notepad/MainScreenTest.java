/*
 * Robolectric tests of the main notes screen: rows built from stored notes, the listed and
 * unlisted counts, the delete and options dialogs, reordering by drag, the drawer, and the ways to
 * start a new note. Each test stores notes first, then start() sets up MainActivity and idles the
 * main looper so the list is laid out, and rows are fetched by adapter position. Gestures are
 * built from MotionEvents, with the looper advanced past the long-press timeout. The drawer is
 * animated by drawing frames by hand.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * In stored order, the fields read by these tests are title, body, creation date, priority,
     * marker, category, edit date and list. SHOPPING's priority 3 and marker 2 show as High and
     * Flag; PLAIN's zeros show neither.
     */
    private static final String PLAIN = Stored.note("Plain", "Body", "0", "0", "", "NoList");
    private static final String SHOPPING = Stored.note("Shopping", "", "3", "2", "Home", "0!@#,s!@#,sMilk!@#,l!@#,l");

    @Before
    public void setUp() {
        Stored.newProcess();
    }

    @Test
    public void startShowsStoredNotesAndCounts() {
        Stored.notes(PLAIN, SHOPPING);
        MainActivity activity = start().get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("Plain", text(row(activity, 0), R.id.titleView));
        assertEquals("Shopping", text(row(activity, 1), R.id.titleView));
        assertEquals("1", text(activity, R.id.countlisted));
        assertEquals("1", text(activity, R.id.countunlisted));
        // Status text in normal mode, which the simple-mode test contrasts.
        assertEquals("Tap a note to open it", text(activity, R.id.notesStatusText));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.actionsLayout).getVisibility());
    }

    @Test
    public void simpleModeChangesStatusTextAndHidesRowActions() {
        Stored.notes(PLAIN);
        // Setting SIMPLEMODE to 1 before start switches the screen into simple mode.
        Stored.setting("SIMPLEMODE", 1);
        MainActivity activity = start().get();

        assertEquals("Simple mode", text(activity, R.id.notesStatusText));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.actionsLayout).getVisibility());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.extraActionsLayout).getVisibility());
    }

    @Test
    public void rowShowsTheFieldsOfItsNote() {
        Stored.categories("Home");
        // Loose's category Gone is not among the stored categories, and its row must still show no
        // category mark.
        Stored.notes(SHOPPING, Stored.note("Loose", "Body", "0", "0", "Gone", "NoList"));
        ActivityController<MainActivity> controller = start();
        View listed = row(controller.get(), 0);
        View plain = row(controller.get(), 1);

        assertEquals("14-12-2026 09:30 AM", text(listed, R.id.dateView));
        assertEquals("15-12-2026 10:00 AM", text(listed, R.id.editDateView));
        assertEquals("Priority: High", text(listed, R.id.formatView));
        assertEquals("Marker: Flag", text(listed, R.id.styleView));
        assertEquals(View.VISIBLE, listed.findViewById(R.id.categoryMark).getVisibility());
        assertEquals("Home", text(listed, R.id.categoryView));
        assertEquals(R.drawable.list_icon, background(listed, R.id.listIcon));
        // With the default card colour setting, the bar follows the note's priority.
        assertEquals(R.drawable.high_priority, background(listed, R.id.colorBar));

        assertEquals("", text(plain, R.id.formatView));
        assertEquals("", text(plain, R.id.styleView));
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.categoryMark).getVisibility());
        assertEquals(R.drawable.nav_empty_icon, background(plain, R.id.listIcon));

        // CARDCOLOR 0 takes effect on the next resume, after which the bar uses the no-priority
        // drawable.
        Stored.setting("CARDCOLOR", 0);
        controller.pause().resume();
        idle();
        assertEquals(R.drawable.no_prioroty, background(row(controller.get(), 0), R.id.colorBar));
    }

    @Test
    public void arabicAndRussianRowsShowADateInAnotherPatternAsStored() {
        // A note built field by field, with both dates in a dotted day.month.year pattern.
        Stored.notes(String.join(Stored.FIELD, "Moved", "Body", "14.12.2026", "0", "0", "", "15.12.2026", "NoList"), PLAIN);
        for (String language : new String[] {"ar", "ru"}) {
            // Each language is set before start so that the new activity loads its resources.
            RuntimeEnvironment.setQualifiers(language);
            MainActivity activity = start().get();

            assertEquals("14.12.2026", text(row(activity, 0), R.id.dateView));
            assertEquals("15.12.2026", text(row(activity, 0), R.id.editDateView));
        }
        // The qualifiers are still ru here, so PLAIN's stored date is shown rewritten as the time,
        // two spaces, then the dotted date.
        assertEquals("09:30  14.12.2026", text(row(start().get(), 1), R.id.dateView));
    }

    @Test
    public void tappingRowOpensTheNote() {
        Stored.notes(PLAIN, SHOPPING);
        MainActivity activity = start().get();

        // Tapping row 1 must record index 1 in ShowSingleNote.noteIndex and start a ShowSingleNote
        // that shows that note.
        row(activity, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowSingleNote.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ShowSingleNote.noteIndex);
        ShowSingleNote note = Robolectric.buildActivity(ShowSingleNote.class, intent).setup().get();
        assertEquals("Shopping", ((TextView) note.findViewById(R.id.titleEdit)).getText().toString());
    }

    @Test
    public void deleteButtonAsksThenDeletesTheNote() {
        Stored.notes(SHOPPING, PLAIN);
        MainActivity activity = start().get();

        // A row's menu button asks for confirmation before deleting.
        AlertDialog dialog = tap(activity, 0, R.id.menuButton);
        assertEquals("Delete this note?", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertArrayEquals(new String[] {PLAIN}, Stored.read("PREFS_SIMPLENOTE"));
        assertEquals("Plain", text(row(activity, 0), R.id.titleView));
        // SHOPPING is removed, so the listed count falls to 0 while PLAIN keeps the unlisted count
        // at 1.
        assertEquals("0", text(activity, R.id.countlisted));
        assertEquals("1", text(activity, R.id.countunlisted));
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteKeepsNotesWhenCancelledAndRemovesOnlyTheConfirmedRow() {
        String other = Stored.note("Other", "Text", "1", "1", "", "NoList");
        Stored.notes(PLAIN, SHOPPING, other);
        MainActivity activity = start().get();

        // Cancelling leaves all three notes in storage and in the adapter.
        press(tap(activity, 1, R.id.menuButton), DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[] {PLAIN, SHOPPING, other}, Stored.read("PREFS_SIMPLENOTE"));
        assertEquals(3, recycler(activity).getAdapter().getItemCount());

        // Confirming on row 1 removes only SHOPPING; Other moves up to row 1, and both remaining
        // notes count as unlisted.
        press(tap(activity, 1, R.id.menuButton), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {PLAIN, other}, Stored.read("PREFS_SIMPLENOTE"));
        assertEquals("Other", text(row(activity, 1), R.id.titleView));
        assertEquals("0", text(activity, R.id.countlisted));
        assertEquals("2", text(activity, R.id.countunlisted));
    }

    @Test
    public void optionsDialogSavesChoiceStyleCategoryAndEditedDate() {
        Stored.categories("Home", "Work");
        Stored.notes(SHOPPING);
        MainActivity activity = start().get();

        AlertDialog dialog = tap(activity, 0, R.id.categoryButton);
        // The two radio buttons set priority and marker, and spinner position 2 picks Work because
        // one extra entry precedes the categories.
        dialog.findViewById(R.id.radio_choice_7).performClick();
        dialog.findViewById(R.id.radio_choice_13).performClick();
        ((Spinner) dialog.findViewById(R.id.spinner_choice_6)).setSelection(2);
        idle();
        // The time is taken before saving so that the edit stamp can match on either side of a
        // minute boundary.
        long before = System.currentTimeMillis();
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        String[] fields = Stored.read("PREFS_SIMPLENOTE")[0].split(Stored.FIELD);
        String[] old = SHOPPING.split(Stored.FIELD);
        // Priority becomes 1 and marker 3 from the radio buttons, the category becomes Work, and
        // the title, body and creation date stay as they were.
        assertArrayEquals(new String[] {"Shopping", "", old[2], "1", "3", "Work"}, Arrays.copyOf(fields, 6));
        // The edit date must equal stamp() of a moment before or after the save, which allows for
        // a minute change during the test.
        assertTrue(fields[6].equals(stamp(before)) || fields[6].equals(stamp(System.currentTimeMillis())));
        assertEquals(old[7], fields[7]);
        assertEquals("Note updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Priority: Low", text(row(activity, 0), R.id.formatView));
    }

    @Test
    public void optionsDialogRefusesMissingChoiceOrStyle() {
        // A priority and marker stored as "-" are both unset.
        String unset = Stored.note("Unset", "Body", "-", "-", "", "NoList");
        Stored.notes(unset);
        MainActivity activity = start().get();

        AlertDialog dialog = tap(activity, 0, R.id.categoryButton);
        // With only radio_choice_10 picked, the save is refused for lack of a priority; the
        // reopened dialog with only radio_choice_6 picked is refused for lack of a marker.
        dialog.findViewById(R.id.radio_choice_10).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Choose a priority", ShadowToast.getTextOfLatestToast());

        dialog = tap(activity, 0, R.id.categoryButton);
        dialog.findViewById(R.id.radio_choice_6).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Choose a marker", ShadowToast.getTextOfLatestToast());

        // Neither refused save changes the stored note.
        assertArrayEquals(new String[] {unset}, Stored.read("PREFS_SIMPLENOTE"));
    }

    @Test
    public void draggingRowsReordersAndSavesNotes() {
        Stored.notes(PLAIN, SHOPPING);
        MainActivity activity = start().get();

        // Dragging row 0 down one and a half row heights swaps the notes in storage and on screen,
        // and dragging row 1 back up restores the order.
        drag(activity, 0, 1.5f);
        assertArrayEquals(new String[] {SHOPPING, PLAIN}, Stored.read("PREFS_SIMPLENOTE"));
        assertEquals("Shopping", text(row(activity, 0), R.id.titleView));

        drag(activity, 1, -1.5f);
        assertArrayEquals(new String[] {PLAIN, SHOPPING}, Stored.read("PREFS_SIMPLENOTE"));
        assertEquals("Plain", text(row(activity, 0), R.id.titleView));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawerFirst() {
        MainActivity activity = start().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        // These arrays run in parallel, so each drawer item must start the screen class at the
        // same index.
        int[] items = {R.id.nav_categories, R.id.nav_backup, R.id.nav_restore, R.id.nav_settings};
        Class<?>[] screens = {Categories.class, Backup.class, Restore.class, Settings.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // With the drawer open, the first back press only closes it, and only the second finishes
        // the activity.
        openDrawer(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsAndAddButtonOpenNewNoteInTheirMode() {
        MainActivity activity = start().get();

        // listmode must open a screen titled New note and notemode one titled New list; a tap on
        // the add button gives a note and a long press gives a list.
        shadowOf(activity).clickMenuItem(R.id.listmode);
        assertEquals("New note", openedNewNoteTitle(activity));
        shadowOf(activity).clickMenuItem(R.id.notemode);
        assertEquals("New list", openedNewNoteTitle(activity));
        activity.addButton.performClick();
        assertEquals("New note", openedNewNoteTitle(activity));
        pressAndHold(activity.addButton);
        assertEquals("New list", openedNewNoteTitle(activity));
        // The long press starts only the list screen, with no click-started note screen after it.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button inside a row and returns the dialog that the click opened.
     */
    private static AlertDialog tap(MainActivity activity, int position, int button) {
        row(activity, position).findViewById(button).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Long-presses the row's centre, moves the pointer by the given number of row heights in ten
     * equal steps, releases, then idles one second. For example, rows 1.5 with height h moves
     * 0.15h per step.
     */
    private static void drag(MainActivity activity, int position, float rows) {
        RecyclerView recycler = recycler(activity);
        View row = row(activity, position);
        long downTime = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        recycler.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing past the long-press timeout starts the drag before any movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 0; step < 10; step++) {
            y += row.getHeight() * rows / 10;
            recycler.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Holds a touch past the long-press timeout so that the view's long-click handling runs
     * instead of a plain click.
     */
    private static void pressAndHold(View view) {
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Clicks every ImageButton in the toolbar to reach the drawer toggle, then draws frames so
     * that the drawer finishes opening.
     */
    private static void openDrawer(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        drawFrames(activity);
    }

    /** Robolectric draws no frames by itself, and the drawer slides only while it is drawn. */
    private static void drawFrames(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        // Sixty frames of 16 ms, 960 ms in all, are each drawn into an offscreen bitmap the size
        // of the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Checks that the next started activity is AddSimpleNote and returns the title that screen
     * shows after setup.
     */
    private static String openedNewNoteTitle(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddSimpleNote.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddSimpleNote.class, intent).setup().get().getTitle().toString();
    }

    /**
     * Formats a time in the pattern of the stored edit date, for example 15-12-2026 10:00 AM,
     * using the US locale.
     */
    private static String stamp(long time) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date(time));
    }

    private static RecyclerView recycler(MainActivity activity) {
        return activity.findViewById(R.id.notesrecycler);
    }

    /**
     * If the row at that position is not laid out, the holder is null and this call throws.
     */
    private static View row(MainActivity activity, int position) {
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric records as the source of the view's background
     * drawable.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
