/*
 * Shows the stored notes in a scrolling list with a side drawer, a banner ad and an add button,
 * and keeps the note list, settings and counts in static fields that other screens read and set.
 * onCreate loads the notes and settings and then builds the list. onResume reloads notes,
 * categories and settings each time the screen comes back to the front, and picks a scroll
 * position from scrollTarget. Notes and categories are read from preference stores whose keys are
 * consecutive indexes starting at "0", and each note is one string whose fields are joined by
 * "!@#,!@#,". loadSettings needs addButton looked up first, and updateCounts needs the two count
 * views looked up first.
 */
package com.app.simple_notepad;

import app.notepad.listeners.AddNoteLongClickListener;
import app.notepad.listeners.GenericClickListener;
import app.notepad.listeners.NoteTouchCallback;
import app.notepad.listeners.NotesAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Reached by other screens through static access. Because the list is final, loadNotes clears
     * and refills it in place rather than replacing it.
     */
    public static final ArrayList<String> notesList = new ArrayList<>();
    public static final ArrayList<String> categoriesList = new ArrayList<>();

    public static RecyclerView notesRecycler;
    public static NotesAdapter notesAdapter;

    public FloatingActionButton addButton;

    public BannerAdView adView;
    public static String[] optionLabels, optionValues;

    /**
     * Filled by loadSettings from the settings store, with a default for each key that is missing.
     */
    public static int hideLines, autoSaveEdit, hideFloatingButton, textColor, textSize, saveEmpty, saveEmptyList, cardColor, simpleMode, textStyle;
    public TextView statusText;

    public static TextView unlistedCountView, listedCountView;
    /**
     * scrollTarget tells onResume where to scroll: 0 or 3 scrolls to the top (3 also recounts), 1
     * scrolls to ShowSingleNote.noteIndex and 2 scrolls to the last note. Restore sets it to 3
     * after writing notes.
     */
    public static int unlistedCount = 0, listedCount = 0, scrollTarget = 0;
    /**
     * Set to 0 or 1 by the options menu just before AddSimpleNote is started.
     */
    public static int newNoteMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Notes are loaded before the adapter is built over notesList further down.
        loadNotes();

        MobileAds.initialize(this, () -> { });

        adView = (BannerAdView) findViewById(R.id.adView);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The sticky banner width is the screen width in density-independent pixels, truncated:
        // for example, 1080 px at density 2.625 gives 411.
        adView.setAdSize(BannerAdSize.stickySize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Use the toolbar as the action bar
        setSupportActionBar(toolbar);

        unlistedCountView = (TextView) findViewById(R.id.countunlisted);
        listedCountView = (TextView) findViewById(R.id.countlisted);
        addButton = (FloatingActionButton) findViewById(R.id.addbutton);

        addButton.setOnClickListener(new GenericClickListener(2, this));
        addButton.setOnLongClickListener(new AddNoteLongClickListener(this));

        optionLabels = getResources().getStringArray(R.array.drawer_option_labels);
        optionValues = getResources().getStringArray(R.array.drawer_option_values);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Sync the drawer toggle with the current drawer state
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must run after addButton is looked up, because loadSettings sets that button's
        // visibility.
        loadSettings();

        notesRecycler = (RecyclerView) findViewById(R.id.notesrecycler);
        statusText = (TextView) findViewById(R.id.notesStatusText);

        notesAdapter = new NotesAdapter(MainActivity.this, notesList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notesRecycler.setLayoutManager(layoutManager);
        notesRecycler.setItemAnimator(new DefaultItemAnimator());

        NoteTouchCallback noteTouchHelper = new NoteTouchCallback();
        noteTouchHelper.adapter = notesAdapter;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(noteTouchHelper);

        // Attach the touch helper to the notes list
        itemTouchHelper.attachToRecyclerView(notesRecycler);

        notesRecycler.setAdapter(notesAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(notesRecycler.getContext(), DividerItemDecoration.VERTICAL);
        notesRecycler.addItemDecoration(decoration);

        // Runs after the count views are assigned, since updateCounts writes into them through the
        // static fields.
        updateCounts();

        // A simpleMode of 0 shows the tap hint; any other value shows the simple-mode notice.
        // onResume repeats this after settings are reloaded.
        if (simpleMode == 0) statusText.setText(R.string.tap_to_view);
        else statusText.setText(R.string.simple_mode_active);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Both menu items open AddSimpleNote and differ only in the newNoteMode value left for
            // that screen: 0 here and 1 for notemode.
            case R.id.listmode:
                newNoteMode = 0;
                Intent listIntent = new Intent(MainActivity.this, AddSimpleNote.class);
                startActivity(listIntent);
                return true;

            case R.id.notemode:
                newNoteMode = 1;
                Intent noteIntent = new Intent(MainActivity.this, AddSimpleNote.class);
                startActivity(noteIntent);
                // Unlike listmode, this case does not return true itself; it falls through to the
                // superclass call, whose result is returned.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item only closes the drawer.
        if (id == R.id.nav_categories) startActivity(new Intent(this, Categories.class));
        else if (id == R.id.nav_backup) startActivity(new Intent(this, Backup.class));
        else if (id == R.id.nav_restore) startActivity(new Intent(this, Restore.class));
        else if (id == R.id.nav_settings) startActivity(new Intent(this, Settings.class));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onResume() {
        // Reloaded on every return to this screen, so notes written by other screens, such as a
        // restore, show up.
        loadNotes();
        categoriesList.clear();

        SharedPreferences sp = getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE);
        // Reads the keys "0" to "n-1", where n is the number of entries; a missing key yields the
        // string "0".
        for (int i = 0; i < sp.getAll().size(); i++) {
            String note = sp.getString(String.valueOf(i), String.valueOf(0));
            categoriesList.add(note);
        }

        loadSettings();
        // Every branch calls notifyDataSetChanged because the list was just rebuilt from storage.
        // Only 3 also recounts, and any value other than 0 to 3 keeps the current scroll position.
        if (scrollTarget == 0) {
            notesRecycler.scrollToPosition(0);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 1) {
            notesRecycler.scrollToPosition(ShowSingleNote.noteIndex);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 2) {
            notesRecycler.scrollToPosition(notesList.size() - 1);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 3) {
            notesRecycler.scrollToPosition(0);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
            updateCounts();
        } else {
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        }

        if (simpleMode == 0) statusText.setText(R.string.tap_to_view);
        else statusText.setText(R.string.simple_mode_active);

        super.onResume();
    }

    /**
     * A note counts as listed when it has an eighth field and that field is not "NoList". Every
     * other note is unlisted, including notes with fewer than eight fields. Example: a note of 9
     * fields whose eighth is "Work" is listed, while a note of 5 fields is unlisted.
     */
    public static void updateCounts() {
        unlistedCount = 0;
        listedCount = 0;
        for (int i = 0; i < notesList.size(); i++) {
            String[] notesSplit = notesList.get(i).split("!@#,!@#,");
            if (notesSplit.length > 7) {
                if (!notesSplit[7].equals("NoList")) listedCount++;
                else unlistedCount++;
            } else {
                unlistedCount++;
            }
        }
        unlistedCountView.setText(String.valueOf(unlistedCount));
        listedCountView.setText(String.valueOf(listedCount));
    }

    public final void loadNotes() {
        // Cleared in place so the same list object keeps backing the adapter and other screens.
        if (!notesList.isEmpty()) notesList.clear();

        SharedPreferences sp = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
        // Expects contiguous keys: with three entries, "0", "1" and "2" are read in that order. An
        // entry under any other key still raises the count, so one more index key is read, and if
        // it is absent it comes back as "0".
        for (int i = 0; i < sp.getAll().size(); i++) {
            String note = sp.getString(String.valueOf(i), String.valueOf(0));
            notesList.add(note);
        }
    }

    public final void loadSettings() {
        SharedPreferences sp = getSharedPreferences("PREFS_SETTINGS", Context.MODE_PRIVATE);

        hideLines = sp.getInt("HIDELINES", 0);
        autoSaveEdit = sp.getInt("AUTOSAVEEDIT", 1);
        hideFloatingButton = sp.getInt("HIDEFLOATICONS", 0);
        // 0xDE000000 is ARGB black at alpha 222 of 255.
        textColor = sp.getInt("TEXTCOLOR", 0xDE000000);
        textSize = sp.getInt("TEXTSIZE", 18);
        saveEmpty = sp.getInt("SAVEEMPTY", 0);
        saveEmptyList = sp.getInt("SAVEEMPTYL", 0);
        cardColor = sp.getInt("CARDCOLOR", 1);
        simpleMode = sp.getInt("SIMPLEMODE", 0);
        textStyle = sp.getInt("TEXTSTYLE", 0);

        // A value of 1 hides the add button; any other value shows it.
        if (hideFloatingButton == 1) addButton.setVisibility(View.GONE);
        else addButton.setVisibility(View.VISIBLE);
    }

}
