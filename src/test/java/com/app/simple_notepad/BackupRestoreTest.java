/*
 * Robolectric tests of backing up notes to files and restoring them, driven through the real
 * screens: the main drawer opens Backup or Restore, buttons and dialog buttons are clicked, and
 * the main looper is idled so posted work finishes. Backup files live in a folder named backup
 * under the app's files directory. Each test checks the visible result, such as grid rows, log
 * text or toasts, as well as the stored note strings. A backup is a header line, a stamp line, the
 * notes each followed by the splitter, then a line holding the end marker.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Separator written after every note in a backup, the last one included, as backupText and the
     * expected file contents show.
     */
    private static final String SPLITTER = "##SNBackup##Splitter##";
    /**
     * Three sample notes: a plain one, a checklist whose one item Milk is unticked, and one whose
     * body spans two lines. POEM's line break lets a test cut a backup in the middle of a note.
     */
    private static final String PLAIN = Stored.note("Plain", "Body", "0", "0", "", "NoList");
    private static final String LIST = Stored.note("Shopping", "", "3", "1", "", "0!@#,s!@#,sMilk!@#,l!@#,l");
    private static final String POEM = Stored.note("Poem", "First line\nSecond line", "1", "2", "", "NoList");

    /**
     * Main screen controller kept by openFromDrawer so that a test can restart it after the other
     * screen closes.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Stored.newProcess();
    }

    @Test
    public void backupButtonWritesEveryNoteToAListedFile() throws IOException {
        Stored.notes(PLAIN, LIST);
        Backup backup = openFromDrawer(R.id.nav_backup, Backup.class).get();

        backup.findViewById(R.id.dialog_button).performClick();
        // Idling lets any work posted by the click finish before the directory is listed.
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = backupDirectory().listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is SNB_, then a year_month_day_hour:minute:second stamp, then .txt.
        assertTrue(name, name.matches("SNB_\\d{4}_\\d{2}_\\d{2}_\\d{2}:\\d{2}:\\d{2}\\.txt"));
        // Cutting the four-character prefix SNB_ and the four-character suffix .txt leaves the
        // stamp, for example 2026_12_14_09:30:00, which must also be the file's second line.
        String stamp = name.substring(4, name.length() - 4);
        assertEquals("SimpleNotepadBackupFile\n" + stamp + "\n" + PLAIN + SPLITTER + LIST + SPLITTER + "\n##DATA##END##",
                read(files[0]));
        GridView grid = backup.findViewById(R.id.listBackups);
        // The new file appears as the first row of the backup grid.
        assertEquals(name, ((TextView) grid.getChildAt(0).findViewById(R.id.backupName)).getText().toString());
    }

    @Test
    public void backupFileRowMailsSharesAndDeletesAfterConfirmation() throws IOException {
        Stored.notes(PLAIN);
        // The file is placed before Backup opens, so the grid lists it as its only row.
        File file = backupFile("SNB_2026_12_14_09:30:00.txt", backupText(PLAIN));
        Backup backup = openFromDrawer(R.id.nav_backup, Backup.class).get();
        GridView grid = backup.findViewById(R.id.listBackups);
        // Expected content URI: the FileProvider authority, the backup path, then the file name
        // with each colon percent-encoded as %3A.
        Uri content = Uri.parse("content://com.app.simple_notepad.fileprovider/backup/SNB_2026_12_14_09%3A30%3A00.txt");

        grid.getChildAt(0).findViewById(R.id.mailBackup).performClick();
        // Mail goes through a chooser; the wrapped intent is a send whose selector targets mailto:
        // and which carries the file as its stream.
        Intent mail = chosen(shadowOf(backup).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());
        assertEquals(content, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        grid.getChildAt(0).findViewById(R.id.shareBackup).performClick();
        Intent share = chosen(shadowOf(backup).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the same URI, typed as a generic octet stream.
        assertEquals("application/octet-stream", share.getType());
        assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        grid.getChildAt(0).findViewById(R.id.deleteBackup).performClick();
        // Pressing the negative button must leave both the file and its grid row in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());
        assertEquals(1, grid.getAdapter().getCount());

        grid.getChildAt(0).findViewById(R.id.deleteBackup).performClick();
        // Confirming deletes the file; idling lets the grid refresh down to zero rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void restoreSkipsDuplicatesAndTheMainScreenShowsTheResult() throws IOException {
        Stored.notes(PLAIN);
        // The backup holds PLAIN, which is already stored, and LIST, which is new.
        File file = backupFile("SNB_2026_12_14_09:30:00.txt", backupText(PLAIN, LIST));
        ActivityController<Restore> restore = openFromDrawer(R.id.nav_restore, Restore.class);
        // Skipping duplicates is the choice already selected when Restore opens.
        assertTrue(((RadioButton) restore.get().findViewById(R.id.skip_duplicates)).isChecked());

        String log = restoreFrom(restore.get(), file, R.id.skip_duplicates);

        // The log numbers notes from 1, so note 1 is PLAIN, found to exist already, and note 2 is
        // LIST, which is added.
        assertTrue(log, log.contains("Restoring note 1..already exists, skipped\n"));
        assertTrue(log, log.contains("Restoring note 2 done\n"));
        assertTrue(log, log.contains("Restore complete"));
        // Storage ends with the old note followed by the restored one, with no second copy of
        // PLAIN.
        assertArrayEquals(new String[] {PLAIN, LIST}, Stored.read("PREFS_SIMPLENOTE"));
        // Restore is left and main is restarted, so the main screen's restart and resume path must
        // show the restored notes.
        restore.pause().stop();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity screen = main.get();
        RecyclerView recycler = screen.findViewById(R.id.notesrecycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Shopping", ((TextView) recycler.getChildAt(1).findViewById(R.id.titleView)).getText().toString());
        // LIST counts as listed and PLAIN as unlisted, one each.
        assertEquals("1", ((TextView) screen.findViewById(R.id.countlisted)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.countunlisted)).getText().toString());
    }

    @Test
    public void backupIsRefusedWhileADraftExistsOrWithoutNotes() {
        Stored.notes(PLAIN);
        // A stored oldText draft blocks the backup with a toast about the unsaved note.
        Stored.prefs("PREFS_SETTINGS").edit().putString("oldText", "unsaved").commit();
        assertEquals("Save the unsaved note first", backupToast());

        // An oldList draft, with oldText removed, gives the list message instead.
        Stored.prefs("PREFS_SETTINGS").edit().remove("oldText").putString("oldList", "0!@#,s!@#,sMilk").commit();
        assertEquals("Save the unsaved list first", backupToast());

        // With both drafts cleared and no notes stored, the refusal names the empty case; none of
        // the three attempts writes a file.
        Stored.prefs("PREFS_SETTINGS").edit().clear().commit();
        Stored.notes();
        assertEquals("There are no notes to back up", backupToast());
        assertEquals(0, backupDirectory().listFiles().length);
    }

    @Test
    public void appendKeepsDuplicatesAndNotesWithTooFewFieldsAreReportedInvalid() throws IOException {
        Stored.notes(PLAIN);
        // The middle entry has too few fields, so the log must report it as invalid.
        File file = backupFile("SNB_1.txt", backupText(PLAIN, "Title!@#,!@#,Body!@#,!@#,date", LIST));
        Robolectric.buildActivity(MainActivity.class).setup();

        // Append mode adds each valid note even when an equal one is already stored.
        String log = restoreFrom(Robolectric.buildActivity(Restore.class).setup().get(), file, R.id.append_duplicates);

        assertTrue(log, log.contains("Restoring note 2 invalid, skipped\n"));
        // PLAIN now appears twice, and the invalid entry adds nothing.
        assertArrayEquals(new String[] {PLAIN, PLAIN, LIST}, Stored.read("PREFS_SIMPLENOTE"));
    }

    @Test
    public void overwriteReplacesStoredNotesWithAWrittenBackup() throws IOException {
        Stored.notes(PLAIN, POEM);
        Backup backup = openFromDrawer(R.id.nav_backup, Backup.class).get();
        // The backup just written is the only file, so index 0 picks it.
        backup.findViewById(R.id.dialog_button).performClick();
        File written = backupDirectory().listFiles()[0];
        // Storage is switched to LIST so that overwriting can be told apart from appending.
        Stored.notes(LIST);

        restoreFrom(Robolectric.buildActivity(Restore.class).setup().get(), written, R.id.overwrite_notes);

        // Overwrite replaces LIST entirely with the backup's two notes, in backup order.
        assertArrayEquals(new String[] {PLAIN, POEM}, Stored.read("PREFS_SIMPLENOTE"));
    }

    @Test
    public void aBackupCutOffBeforeItsEndMarkerRestoresItsWholeNotes() throws IOException {
        Stored.notes(LIST);
        Robolectric.buildActivity(MainActivity.class).setup();
        Restore restore = Robolectric.buildActivity(Restore.class).setup().get();

        String whole = backupText(PLAIN, POEM);
        // Cutting at "Second line" keeps PLAIN and its splitter but only part of POEM, and it
        // drops the end marker.
        String log = restoreFrom(restore, backupFile("SNB_1.txt", whole.substring(0, whole.indexOf("Second line"))), R.id.overwrite_notes);

        assertTrue(log, log.contains("Restore complete"));
        // The restore button must be clickable again once the restore has ended.
        assertTrue(restore.restoreButton.isClickable());
        // Only the complete note PLAIN is kept, and it replaces LIST because the mode is
        // overwrite.
        assertArrayEquals(new String[] {PLAIN}, Stored.read("PREFS_SIMPLENOTE"));
    }

    @Test
    public void aFileThatIsNotABackupOrCannotBeReadRestoresNothing() throws IOException {
        Stored.notes(PLAIN);
        Robolectric.buildActivity(MainActivity.class).setup();
        Restore restore = Robolectric.buildActivity(Restore.class).setup().get();

        // A file that does not exist restores nothing, and the button is released again.
        restoreFrom(restore, new File(backupDirectory(), "gone.txt"), R.id.overwrite_notes);
        assertTrue(restore.restoreButton.isClickable());
        assertArrayEquals(new String[] {PLAIN}, Stored.read("PREFS_SIMPLENOTE"));

        // Text without the backup header and an empty file are both rejected as not a backup, and
        // storage stays as it was.
        for (String text : new String[] {"Milk\nBread\n", ""}) {
            String log = restoreFrom(restore, backupFile("list.txt", text), R.id.overwrite_notes);
            assertTrue(log, log.contains("This is not a backup file."));
            assertFalse(log, log.contains("Restore complete"));
            assertArrayEquals(new String[] {PLAIN}, Stored.read("PREFS_SIMPLENOTE"));
        }
    }

    /**
     * Opens a screen the way a user would: it sets up main, selects the drawer item, checks which
     * activity was started, pauses and stops main, then builds the target from the very intent
     * main sent. The controller stays in the field for later restarts.
     */
    private <T extends Activity> ActivityController<T> openFromDrawer(int item, Class<T> screen) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = main.get().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        main.pause().stop();
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Builds a fresh main screen and Backup screen, presses the backup button and returns the
     * latest toast, so each call sees the preferences as they stand at that moment.
     */
    private static String backupToast() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Backup backup = Robolectric.buildActivity(Backup.class).setup().get();
        backup.findViewById(R.id.dialog_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs one restore: it picks the mode radio button, presses restore, and checks the picker
     * request, which must use request code 1 and be a chooser for a plain-text GET_CONTENT. It
     * then answers with the file's URI and returns the log text after idling.
     */
    private static String restoreFrom(Restore restore, File file, int mode) {
        restore.findViewById(mode).performClick();
        restore.findViewById(R.id.restore_data_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(restore).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        Intent pick = chosen(request.intent);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("text/plain", pick.getType());

        // Robolectric delivers this result as if the picker had returned the given file.
        shadowOf(restore).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) restore.findViewById(R.id.restore_log)).getText().toString();
    }

    /**
     * Unwraps a chooser intent to the intent it offers, and fails if the intent is not a chooser.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /**
     * Builds backup text in the layout the app writes, with a fixed stamp line. For example,
     * backupText(A, B) gives the header, the stamp, A, the splitter, B, the splitter, a newline
     * and the end marker.
     */
    private static String backupText(String... notes) {
        return "SimpleNotepadBackupFile\n2026_12_14_09:30:00\n" + String.join(SPLITTER, notes) + SPLITTER + "\n##DATA##END##";
    }

    private static File backupDirectory() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "backup");
    }

    /**
     * Writes UTF-8 text to a file in the backup directory, creating the directory first if needed.
     */
    private static File backupFile(String name, String text) throws IOException {
        File file = new File(backupDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
