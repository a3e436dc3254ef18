/*
 * Restores notes from a backup document the user picks, logs each step on screen, and rewrites the
 * note store with the result. When a picked document comes back, onActivityResult reads it, checks
 * the header line, collects the body, and splits it into notes on a marker. It keeps each note
 * that passes a field-count check and, depending on the checked radio button, merges the kept
 * notes with the existing notes or replaces them. loadNotes fills existingNotes from the same
 * store MainActivity reads, and setting scrollTarget to 3 makes MainActivity scroll to the top and
 * recount when it resumes.
 */
package com.app.simple_notepad;

import app.notepad.listeners.GenericClickListener;
import app.notepad.listeners.ScrollToBottom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Restore extends AppCompatActivity {

    /**
     * Rebuilt for each restore and shown whole in logView after every step, so the log grows line
     * by line.
     */
    public StringBuilder logBuilder;
    /**
     * Collects the notes accepted from the file. In skip and append modes it is replaced at the
     * end by the existing notes followed by these.
     */
    public ArrayList<String> notesToRestore = new ArrayList<>();
    public static final ArrayList<String> existingNotes = new ArrayList<>();
    public RadioButton radioSkipDuplicates, radioAppendAll, radioOverwrite;
    public TextView logView;
    public ScrollView logScroll;
    public Button restoreButton;
    public BannerAdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = (BannerAdView) findViewById(R.id.adView);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        adView.setAdSize(BannerAdSize.stickySize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        radioSkipDuplicates = (RadioButton) findViewById(R.id.skip_duplicates);
        radioAppendAll = (RadioButton) findViewById(R.id.append_duplicates);
        radioOverwrite = (RadioButton) findViewById(R.id.overwrite_notes);
        logView = (TextView) findViewById(R.id.restore_log);
        restoreButton = (Button) findViewById(R.id.restore_data_button);
        logScroll = (ScrollView) findViewById(R.id.scrollView2);

        restoreButton.setOnClickListener(new GenericClickListener(3, this));
    }

    // Up navigation behaves like the back button
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the store untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Disabled for the whole restore and enabled again at the end, whether or not anything was
        // written.
        restoreButton.setClickable(false);
        Uri uri = data.getData();

        loadNotes();

        StringBuilder fileData = new StringBuilder();
        String notesFile = "";

        // break readBackup jumps past the parsing and the log summary. Because notesFile is then
        // null, the write step below is skipped too.
        readBackup:
        {
            // try-with-resources closes the stream on every exit, including the labeled break.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

                if (!notesToRestore.isEmpty()) notesToRestore.clear();

                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    String line;
                    int lineNumber = 0;
                    loadNotes();

                    logBuilder = new StringBuilder();
                    logBuilder.append(getString(R.string.restore_log));
                    logView.setText(logBuilder);

                    while (true) {
                        line = bufferedReader.readLine();
                        // A file that ends without the end marker ends the same way. An empty one
                        // fails the header check.
                        if (line == null ? lineNumber > 0 : line.equals("##DATA##END##")) break;

                        if (lineNumber == 0) {
                            if (!"SimpleNotepadBackupFile".equals(line)) {
                                logBuilder.append(getString(R.string.restore_not_snb_file)).append("\n");
                                logView.setText(logBuilder);
                                // Not a backup file: nothing gets restored
                                notesFile = null;
                                break readBackup;
                            }
                        } else if (lineNumber == 1)  {
                            logBuilder.append(getString(R.string.restore_backup_time)).append("\n");
                            logBuilder.append(getString(R.string.restore_backup_date)).append("\n");
                            logView.setText(logBuilder);
                        } else if (lineNumber > 1) {
                            // Each kept line gets a newline, so the note text and the splitter
                            // pieces carry these line breaks.
                            fileData.append(line).append("\n");
                        }
                        // Posted to the scroll view's queue so the scroll runs after the new log
                        // text is laid out.
                        logScroll.post(new ScrollToBottom(this, 0));
                        lineNumber++;
                    }

                    bufferedReader.close();

                    notesFile = fileData.toString();
                    logScroll.post(new ScrollToBottom(this, 1));
                }

            } catch (IOException e) {
                // A file that can't be read restores nothing.
                notesFile = null;
                break readBackup;
            }

            // The loop stops before the last piece, so text after the final marker is never
            // restored. For example, "A##SNBackup##Splitter##B##SNBackup##Splitter##\n" splits
            // into "A", "B" and "\n", and only A and B are considered.
            String[] individualNotes = notesFile.split("##SNBackup##Splitter##");

            for (int x = 0; x < individualNotes.length - 1; x++) {
                // Skip mode drops any note equal, as a whole string, to one already in the store.
                // Notes repeated within the file are not compared with each other. All modes then
                // require more than four "!@#,!@#,"-separated parts, so "a!@#,!@#,b", with two
                // parts, is logged as invalid.
                if (radioSkipDuplicates.isChecked()) {
                    logBuilder.append(getString(R.string.restore_restoring)).append(" ").append(getString(R.string.restore_note)).append(" ").append(x + 1);
                    logView.setText(logBuilder);

                    if (existingNotes.contains(individualNotes[x])) {
                        logBuilder.append("..").append(getString(R.string.restore_note_exists)).append("\n");
                        logView.setText(logBuilder);
                    } else {
                        String[] check = individualNotes[x].split("!@#,!@#,");
                        if (check.length > 4) {
                            notesToRestore.add(individualNotes[x]);
                            logBuilder.append(" ").append(getString(R.string.restore_note_result)).append("\n");
                            logView.setText(logBuilder);
                        } else {
                            logBuilder.append(getString(R.string.restore_note_invalid)).append("\n");
                            logView.setText(logBuilder);
                        }
                    }

                } else if (radioAppendAll.isChecked()) {
                    logBuilder.append(getString(R.string.restore_restoring)).append(" ").append(getString(R.string.restore_note)).append(" ").append(x + 1);
                    logView.setText(logBuilder);

                    String[] check = individualNotes[x].split("!@#,!@#,");
                    if (check.length > 4) {
                        notesToRestore.add(individualNotes[x]);
                        logBuilder.append(" ").append(getString(R.string.restore_note_result)).append("\n");
                        logView.setText(logBuilder);
                    } else {
                        logBuilder.append(getString(R.string.restore_note_invalid)).append("\n");
                        logView.setText(logBuilder);
                    }

                } else {
                    logBuilder.append(getString(R.string.restore_restoring)).append(" ").append(getString(R.string.restore_note)).append(" ").append(x + 1);
                    logView.setText(logBuilder);

                    String[] check = individualNotes[x].split("!@#,!@#,");
                    if (check.length > 4) {
                        notesToRestore.add(individualNotes[x]);
                        logBuilder.append(" ").append(getString(R.string.restore_note_result)).append("\n");
                        logView.setText(logBuilder);
                    } else {
                        logBuilder.append(getString(R.string.restore_note_invalid)).append("\n");
                        logView.setText(logBuilder);
                    }

                }
            }

            logBuilder.append("\n").append(getString(R.string.restore_complete)).append("\n");
            logBuilder.append("-----------").append("\n\n");
            logView.setText(logBuilder);

        }

        if (notesFile != null) {
            if (radioSkipDuplicates.isChecked()) {
                // Existing notes keep their order and their leading positions, and accepted notes
                // follow them.
                ArrayList<String> presentNotes = new ArrayList<String>(existingNotes);
                presentNotes.addAll(notesToRestore);
                notesToRestore = new ArrayList<>(presentNotes);

            } else if (radioAppendAll.isChecked()) {
                ArrayList<String> presentNotes = new ArrayList<String>(existingNotes);
                presentNotes.addAll(notesToRestore);
                notesToRestore = new ArrayList<>(presentNotes);

            } else if (radioOverwrite.isChecked()) {
                // Overwrite: only the restored notes are kept
            }

            SharedPreferences sp = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            editor = sp.edit();
            // The store is emptied before the rewrite, so the notes land under contiguous keys as
            // the loadNotes loops expect. For example, 3 existing notes plus 2 restored notes in
            // append mode give keys "0" to "4".
            editor.clear().apply();

            for (int i = 0; i < notesToRestore.size(); i++) {
                String note = notesToRestore.get(i);
                editor.putString(String.valueOf(i), note);
                editor.apply();
            }
            // Makes MainActivity scroll to the top and recount the notes on its next onResume.
            MainActivity.scrollTarget = 3;
        }

        restoreButton.setClickable(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same contiguous-key read as MainActivity.loadNotes, but into existingNotes, which the skip
     * check and the merge use.
     */
    public final void loadNotes() {
        if (!existingNotes.isEmpty()) existingNotes.clear();

        SharedPreferences sp = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
        for (int i = 0; i < sp.getAll().size(); i++) {
            String note = sp.getString(String.valueOf(i), String.valueOf(0));
            existingNotes.add(note);
        }
    }

}
