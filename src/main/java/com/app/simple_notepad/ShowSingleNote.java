/*
 * Displays one note, chosen by the static noteIndex, from the list of notes stored in
 * "PREFS_SIMPLENOTE" under the keys "0", "1" and so on. onCreate reloads every stored note into
 * MainActivity.notesList and splits the selected entry on "!@#,!@#," into title, content,
 * category, format, style, category choice, date and checklist. It fills read-only text fields,
 * three spinners, and either the content field or a checklist grid. Choosing edit unlocks the
 * fields. Save, and pause with auto-save on, rebuild the note string with serializeNote and then
 * rewrite every note with saveNotes, so that pair must run in that order. Checklist entries live
 * in the static checklistItems list, which the grid adapter shares and which pausing saves. Copy
 * and share turn the title and content, or the checklist, into plain text.
 */
package com.app.simple_notepad;

import adapters.ActivityListHolder;

import app.notepad.listeners.NoteActionListener;
import app.notepad.listeners.SpinnerSelectionListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ShowSingleNote extends AppCompatActivity {

    /**
     * Set to 1 by the edit action and read by onPause, which auto-saves only while it is 1. It is
     * static, so onCreate resets it for each newly shown note.
     */
    public static int editing = 0;

    public static SharedPreferences.Editor prefsEditor;

    /**
     * Holds either checklist entries or a single "NoList" marker for text notes. It is static and
     * outlives one screen, which is why onCreate clears it before filling it.
     */
    public static final ArrayList<String> checklistItems = new ArrayList<>();

    public static GridView notesGrid;

    /**
     * Position of the shown note in MainActivity.notesList, which is also its storage key. It must
     * be set before this activity is created.
     */
    public static int noteIndex;

    public BannerAdView adBanner;

    public Menu optionsMenu;

    public EditText titleEdit;

    public EditText contentEdit;

    public LinearLayout checklistLayout;

    public ViewGroup footerLayout;

    public ViewGroup headerLayout;

    public FloatingActionButton editFab;

    public ImageButton actionButton;

    public Spinner categorySpinner;

    public Spinner formatSpinner;

    public Spinner prioritySpinner;

    public String noteData;

    /**
     * Format field (index 3) as a string from "0" to "3". It stays "0" when the stored value is
     * outside that set.
     */
    public String formatChoice = "0";

    /**
     * Style field (index 4), with the same "0" to "3" rule as the format.
     */
    public String styleChoice = "0";

    /**
     * Category field (index 5). It stays empty unless the stored name is found in
     * MainActivity.categoriesList.
     */
    public String categoryChoice = "";

    /**
     * Field 2 of the stored note. It is read in onCreate and written back unchanged by
     * serializeNote.
     */
    public String category;

    /**
     * The category spinner's items: an empty first entry followed by the stored categories.
     */
    public final ArrayList categoryItems = new ArrayList();

    public final ArrayList categories = new ArrayList();

    /**
     * 0 for a plain text note and 1 for a checklist. It decides what serializeNote writes and what
     * copy and share output.
     */
    public int checklistMode;

    public int editMode = 0;

    public int duplicateCount;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Note fields are joined with "!@#,!@#,", checklist items with "!@#,l!@#,l"
    public final void serializeNote() {
        String checklistData;
        // Uses a 12-hour clock with an AM/PM marker; Locale.US keeps that marker in English on any
        // device.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
        if (this.checklistMode == 0) {
            checklistData = "NoList";
        } else {
            StringBuilder items = new StringBuilder();
            // A list that is empty or starts with a marker is stored as "EmptyList". Otherwise two
            // entries "0!@#,s!@#,sMilk" and "1!@#,s!@#,sEggs" become
            // "0!@#,s!@#,sMilk!@#,l!@#,l1!@#,s!@#,sEggs!@#,l!@#,l". When read back, split drops
            // the trailing empty piece, so two items return.
            if (!checklistItems.isEmpty() && !checklistItems.get(0).equals("EmptyList")) {
                Iterator<String> it = checklistItems.iterator();
                while (it.hasNext()) {
                    items.append(it.next()).append("!@#,l!@#,l");
                }
                checklistData = items.toString();
            } else {
                checklistData = "EmptyList";
            }
        }
        // The eight fields go in the order that onCreate indexes them, 0 to 7: title, content,
        // category, format, style, category choice, timestamp and checklist.
        StringBuilder noteBuilder = new StringBuilder().append(this.titleEdit.getText()).append("!@#,!@#,").append(this.contentEdit.getText()).append("!@#,!@#,").append(this.category).append("!@#,!@#,").append(this.formatChoice).append("!@#,!@#,").append(this.styleChoice).append("!@#,!@#,").append(this.categoryChoice).append("!@#,!@#,").append(df.format(new Date())).append("!@#,!@#,");
        this.noteData = noteBuilder.append(checklistData).toString();
    }

    // Replaces the current note and rewrites all notes under their index keys
    public final void saveNotes() {
        // Updates the in-memory list first, since the loop below writes storage from that list.
        MainActivity.notesList.set(noteIndex, this.noteData);
        prefsEditor = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE).edit();
        // Clearing first removes keys beyond the current list size, so storage keeps exactly the
        // contiguous keys "0" to "n-1" that onCreate reads by counting entries.
        prefsEditor.clear().apply();
        for (int k = 0; k < MainActivity.notesList.size(); k++) {
            prefsEditor.putString(String.valueOf(k), MainActivity.notesList.get(k));
            prefsEditor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_single_note);
        // A note opens for viewing, whatever an earlier note left in the static flag.
        editing = 0;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("");
        }
        // The banner is sized the same way as on the settings screen: screen width in pixels
        // divided by density gives the dp width.
        this.adBanner = findViewById(R.id.adView);
        this.adBanner.setAdUnitId("YOUR_AD_UNIT_ID");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        this.adBanner.setAdSize(BannerAdSize.stickySize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adBanner.loadAd(adRequest);
        this.checklistLayout = findViewById(R.id.relativeLayout_checklist);
        // The grid is kept in a static field, reachable without this instance.
        notesGrid = findViewById(R.id.checkbox_list);
        if (!checklistItems.isEmpty()) {
            checklistItems.clear();
        }
        this.actionButton = findViewById(R.id.actionbutton);
        // NoteActionListener handles both this button (mode 0) and the floating edit button (mode
        // 1).
        this.actionButton.setOnClickListener(new NoteActionListener(this, 0));
        // The button keeps its space but only shows in edit mode.
        this.actionButton.setVisibility(View.INVISIBLE);
        MainActivity.scrollTarget = 99;
        this.editFab = findViewById(R.id.editfab);
        this.editFab.setOnClickListener(new NoteActionListener(this, 1));
        // The floating button follows the hide setting that MainActivity holds.
        if (MainActivity.hideFloatingButton == 1) {
            this.editFab.setVisibility(View.GONE);
        } else {
            this.editFab.setVisibility(View.VISIBLE);
        }
        // Notes are reloaded from storage instead of trusting the list already in memory.
        if (!MainActivity.notesList.isEmpty()) {
            MainActivity.notesList.clear();
        }
        SharedPreferences allNotesPrefs = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
        Map allEntries = allNotesPrefs.getAll();
        // Reads keys "0" up to the entry count minus one, which relies on the contiguous keys that
        // saveNotes writes. A missing key would produce the string "0" in the list.
        for (int i = 0; i < allEntries.size(); i++) {
            MainActivity.notesList.add(allNotesPrefs.getString(String.valueOf(i), String.valueOf(0)));
        }
        if (!this.categories.isEmpty()) {
            this.categories.clear();
        }
        // Categories are read the same way, from numeric keys in "PREFS_CATEGORIES".
        SharedPreferences categoryPrefs = getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE);
        Map categoryEntries = categoryPrefs.getAll();
        for (int l = 0; l < categoryEntries.size(); l++) {
            this.categories.add(categoryPrefs.getString(String.valueOf(l), String.valueOf(0)));
        }
        // Spinner position 0 is the empty "no category" entry, so position p corresponds to
        // categories entry p-1.
        this.categoryItems.add("");
        this.categoryItems.addAll(this.categories);
        this.headerLayout = findViewById(R.id.headerTitleLayout);
        this.footerLayout = findViewById(R.id.headerContentLayout);
        this.titleEdit = findViewById(R.id.titleEdit);
        this.contentEdit = findViewById(R.id.contentEdit);
        this.titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.textSize);
        this.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.textSize);
        this.titleEdit.setTextColor(MainActivity.textColor);
        this.contentEdit.setTextColor(MainActivity.textColor);
        // Style 0 passes a null typeface, which gives the default face; other styles are applied
        // to the field's current typeface.
        if (MainActivity.textStyle == 0) {
            this.titleEdit.setTypeface(null, MainActivity.textStyle);
            this.contentEdit.setTypeface(null, MainActivity.textStyle);
        } else {
            this.titleEdit.setTypeface(this.titleEdit.getTypeface(), MainActivity.textStyle);
            this.contentEdit.setTypeface(this.contentEdit.getTypeface(), MainActivity.textStyle);
        }
        // split drops trailing empty fields, so later indices are checked against the length
        // before use; indices 0 to 2 are read without a check.
        String[] singleTokenizedNote = MainActivity.notesList.get(noteIndex).split("!@#,!@#,");
        this.category = singleTokenizedNote[2];
        // The note opens read-only: the title is disabled and the content loses its key listener
        // and focus. The edit action reverses each of these.
        this.titleEdit.setEnabled(false);
        this.titleEdit.setFocusable(false);
        this.titleEdit.setTextColor(MainActivity.textColor);
        this.contentEdit.setFocusableInTouchMode(false);
        this.contentEdit.clearFocus();
        this.contentEdit.setKeyListener(null);
        this.contentEdit.setFocusable(false);
        this.contentEdit.setCursorVisible(false);
        this.titleEdit.setText(singleTokenizedNote[0]);
        this.contentEdit.setText(singleTokenizedNote[1]);
        this.formatSpinner = findViewById(R.id.formatSpinner);
        String[] formattingOptions = getResources().getStringArray(R.array.formatting_options);
        ArrayAdapter<String> formatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, formattingOptions);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.formatSpinner.setAdapter(formatAdapter);
        // One listener class serves all three spinners, told apart by mode 0 for format, 1 for
        // style and 2 for category.
        this.formatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        this.prioritySpinner = findViewById(R.id.prioritySpinner);
        String[] barStyleOptions = getResources().getStringArray(R.array.bar_options);
        ArrayAdapter<String> barAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, barStyleOptions);
        barAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.prioritySpinner.setAdapter(barAdapter);
        this.prioritySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        this.categorySpinner = findViewById(R.id.categorySpinner);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.categoryItems);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(categoryAdapter);
        this.categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
        // Only "0" to "3" are accepted, so parseInt cannot fail here. For example, "2" selects
        // spinner position 2 and sets formatChoice to "2".
        if (singleTokenizedNote[3].equals("0") || singleTokenizedNote[3].equals("1") || singleTokenizedNote[3].equals("2") || singleTokenizedNote[3].equals("3")) {
            this.formatSpinner.setSelection(Integer.parseInt(singleTokenizedNote[3]));
            this.formatChoice = singleTokenizedNote[3];
        }
        if (singleTokenizedNote.length > 4 && (singleTokenizedNote[4].equals("0") || singleTokenizedNote[4].equals("1") || singleTokenizedNote[4].equals("2") || singleTokenizedNote[4].equals("3"))) {
            this.prioritySpinner.setSelection(Integer.parseInt(singleTokenizedNote[4]));
            this.styleChoice = singleTokenizedNote[4];
        }
        // The category spinner starts with an empty entry, hence the offset
        if (singleTokenizedNote.length > 5 && MainActivity.categoriesList.contains(singleTokenizedNote[5])) {
            // Example: with categoriesList [Work, Home] and field 5 "Home", indexOf gives 1 and
            // the spinner selects position 2.
            this.categorySpinner.setSelection(MainActivity.categoriesList.indexOf(singleTokenizedNote[5]) + 1);
            this.categoryChoice = singleTokenizedNote[5];
        }
        // Notes with fewer than eight fields, or with "NoList", are text notes. The marker is
        // stored so onPause can skip its checklist save.
        if (singleTokenizedNote.length <= 7 || singleTokenizedNote[7].equals("NoList")) {
            this.checklistLayout.setVisibility(View.GONE);
            this.checklistMode = 0;
            checklistItems.add("NoList");
            return;
        }
        this.checklistMode = 1;
        // A checklist note shows the grid instead of the content field.
        this.contentEdit.setVisibility(View.GONE);
        // "EmptyList" leaves the list empty, so the grid starts with no items.
        if (!singleTokenizedNote[7].equals("EmptyList")) {
            checklistItems.addAll(Arrays.asList(singleTokenizedNote[7].split("!@#,l!@#,l")));
        }
        ActivityListHolder checklistAdapter = new ActivityListHolder(2);
        // The adapter receives the same list object, not a copy, so whatever it changes in
        // checklistItems is what serializeNote writes.
        checklistAdapter.items = checklistItems;
        checklistAdapter.activity = this;
        ActivityListHolder.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notesGrid.setAdapter(checklistAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notes_menu, menu);
        // The menu is kept so the edit action can show and hide items by position.
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent menuIntent;
        switch (item.getItemId()) {
            case R.id.action_edit_note:
                this.titleEdit.setEnabled(true);
                this.titleEdit.setFocusable(true);
                this.titleEdit.setCursorVisible(true);
                this.titleEdit.setFocusableInTouchMode(true);
                this.contentEdit.setFocusableInTouchMode(true);
                // Borrows the key listener of a new EditText to restore typing that onCreate
                // turned off with a null listener.
                this.contentEdit.setKeyListener(new EditText(getApplicationContext()).getKeyListener());
                this.contentEdit.setFocusable(true);
                this.contentEdit.setCursorVisible(true);
                // Items are addressed by position, so this depends on the item order in
                // notes_menu: the first three are hidden and the fourth is shown.
                this.optionsMenu.getItem(0).setVisible(false);
                this.optionsMenu.getItem(1).setVisible(false);
                this.optionsMenu.getItem(2).setVisible(false);
                this.optionsMenu.getItem(3).setVisible(true);
                this.editFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_24dp));
                this.editMode = 1;
                // The static flag makes onPause auto-save from this point, when that setting is
                // on.
                editing = 1;
                // Redraws the grid rows so the adapter can draw them for edit mode.
                notesGrid.invalidateViews();
                this.actionButton.setVisibility(View.VISIBLE);
                if (getSupportActionBar() != null) {
                    setTitle(R.string.label_doneediting);
                }
                Toast editIndicator = Toast.makeText(this, getString(R.string.label_doneediting), Toast.LENGTH_SHORT);
                editIndicator.setGravity(Gravity.CENTER, 0, 0);
                editIndicator.show();
                // The extra layouts appear only when simple mode is off.
                if (MainActivity.simpleMode == 0) {
                    this.headerLayout.setVisibility(View.VISIBLE);
                    this.footerLayout.setVisibility(View.VISIBLE);
                }
                return super.onOptionsItemSelected(item);
            case R.id.action_copy_note:
                if (this.checklistMode == 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // A text note copies the title and content separated by a newline.
                    ClipData clip = ClipData.newPlainText("label", this.titleEdit.getText() + "\n" + this.contentEdit.getText());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);

                        Toast copyIndicator = Toast.makeText(this, R.string.copied_toast, Toast.LENGTH_SHORT);
                        copyIndicator.setGravity(Gravity.CENTER, 0, 0);
                        copyIndicator.show();
                    }
                } else if (this.checklistMode != 1 || checklistItems.isEmpty() || checklistItems.get(0).equals("NoList") || checklistItems.get(0).equals("EmptyList")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", this.titleEdit.getText() + "\n");
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast warningIndicator = Toast.makeText(this, R.string.copied_toast, Toast.LENGTH_SHORT);
                        warningIndicator.setGravity(Gravity.CENTER, 0, 0);
                        warningIndicator.show();
                    }
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    StringBuilder contentBuilder = new StringBuilder();
                    if (!checklistItems.isEmpty()) {
                        // Each item is "<checked flag>!@#,s!@#,s<text>"
                        for (int j = 0; j < checklistItems.size(); j++) {
                            String[] checkItem = checklistItems.get(j).split("!@#,s!@#,s");
                            if (checkItem[0].equals("0")) {
                                contentBuilder.append("x  ").append(checkItem[1]).append("\n");
                            } else {
                                contentBuilder.append("√  ").append(checkItem[1]).append("\n");
                            }
                        }
                        ClipData clip = ClipData.newPlainText("label", this.titleEdit.getText() + "\n" + contentBuilder);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                            Toast warningIndicator = Toast.makeText(this, R.string.copied_toast, Toast.LENGTH_SHORT);
                            warningIndicator.setGravity(Gravity.CENTER, 0, 0);
                            warningIndicator.show();
                        }
                    } else {
                        ClipData clip = ClipData.newPlainText("label", this.titleEdit.getText() + "\n");
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                            Toast resultIndicator = Toast.makeText(this, R.string.copied_toast, Toast.LENGTH_SHORT);
                            resultIndicator.setGravity(Gravity.CENTER, 0, 0);
                            resultIndicator.show();
                        }
                    }
                }
                return super.onOptionsItemSelected(item);
            case R.id.action_save_note:
                // A blank or whitespace-only title blocks saving. Returning false leaves the
                // screen open.
                if (this.titleEdit.getText().toString().trim().equals("")) {
                    Toast warningToast = Toast.makeText(this, getString(R.string.empty_title_alt), Toast.LENGTH_SHORT);
                    warningToast.setGravity(Gravity.CENTER, 0, 0);
                    warningToast.show();
                    return false;
                }
                // serializeNote must come first, because saveNotes stores the noteData it builds.
                serializeNote();
                saveNotes();
                MainActivity.scrollTarget = 1;
                menuIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings back an existing main screen instead of stacking a new one;
                // finish() then closes this one.
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(menuIntent);
                finish();
                return true;
            case R.id.action_share_note:
                // Sharing sends the same text that copy would put on the clipboard, as a
                // plain-text ACTION_SEND intent.
                if (this.checklistMode == 0) {
                    menuIntent = new Intent();
                    menuIntent.setAction(Intent.ACTION_SEND);
                    menuIntent.putExtra(Intent.EXTRA_TEXT, this.titleEdit.getText() + "\n" + this.contentEdit.getText());
                    menuIntent.setType("text/plain");
                    startActivity(menuIntent);
                } else if (this.checklistMode != 1 || checklistItems.isEmpty() || checklistItems.get(0).equals("Nolist") || checklistItems.get(0).equals("EmptyList")) {
                    menuIntent = new Intent();
                    menuIntent.setAction(Intent.ACTION_SEND);
                    menuIntent.putExtra(Intent.EXTRA_TEXT, this.titleEdit.getText() + "\n");
                    menuIntent.setType("text/plain");
                    startActivity(menuIntent);
                } else {
                    StringBuilder contentBuilder = new StringBuilder();
                    if (!checklistItems.isEmpty()) {
                        for (int i = 0; i < checklistItems.size(); i++) {
                            String[] checkItem = checklistItems.get(i).split("!@#,s!@#,s");
                            if (checkItem[0].equals("0")) {
                                contentBuilder.append("x  ").append(checkItem[1]).append("\n");
                            } else {
                                contentBuilder.append("√  ").append(checkItem[1]).append("\n");
                            }
                        }
                        menuIntent = new Intent();
                        menuIntent.setAction(Intent.ACTION_SEND);
                        menuIntent.putExtra(Intent.EXTRA_TEXT, this.titleEdit.getText() + "\n" + contentBuilder);
                        menuIntent.setType("text/plain");
                        startActivity(menuIntent);
                    } else {
                        menuIntent = new Intent();
                        menuIntent.setAction(Intent.ACTION_SEND);
                        menuIntent.putExtra(Intent.EXTRA_TEXT, this.titleEdit.getText() + "\n");
                        menuIntent.setType("text/plain");
                        startActivity(menuIntent);
                    }
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Auto-save runs only while editing with the setting on. A blank title is replaced by a
        // default string so the saved note always has one.
        if (MainActivity.autoSaveEdit == 1 && editing == 1) {
            if (this.titleEdit.getText().toString().trim().equals("")) {
                this.titleEdit.setText(getString(R.string.empty_title));
            }
            serializeNote();
            saveNotes();
            MainActivity.scrollTarget = 1;
            // Clearing the flag prevents a later pause from auto-saving again without a new edit.
            editing = 0;
        }
        // Text notes (marker "NoList") and empty checklists stop here. Checklist notes are saved
        // on every pause, even outside edit mode, so changes to checklistItems are kept.
        if (checklistItems.isEmpty() || checklistItems.get(0).equals("NoList")) {
            return;
        }
        serializeNote();
        saveNotes();
    }
}
