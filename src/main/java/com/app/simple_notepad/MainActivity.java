package com.app.simple_notepad;

import H0.l_2;

import I0.E_2;

import app.notepad.listeners.AddNoteLongClickListener;
import app.notepad.listeners.GenericClickListener;
import app.notepad.listeners.NoteTouchCallback;
import app.notepad.listeners.NotesAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.A_2;
import androidx.recyclerview.widget.F0_2;
import androidx.recyclerview.widget.L_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.N_2;
import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import g.D_2;
import g.K_2;
import g.P_2;
import g.b_2;
import g.c_2;
import g.m_2;

import java.util.ArrayList;

import l2.d_2;

/**
 * Main screen. Notes and categories live in static lists so other screens can read them, and they
 * are reloaded from preferences on every resume.
 */
public class MainActivity extends m_2 implements d_2 {

    /**
     * Mirrors PREFS_SIMPLENOTE: entry i is stored under key String.valueOf(i), so list order
     * follows keys 0..n-1. The adapter holds this same list object.
     */
    public static final ArrayList<String> notesList = new ArrayList<>();
    public static final ArrayList<String> categoriesList = new ArrayList<>();

    public static RecyclerView notesRecycler;
    public static NotesAdapter notesAdapter;

    public FloatingActionButton addButton;

    public BannerAdView adView;
    public static String[] optionLabels, optionValues;

    /**
     * Settings filled by loadSettings. They are static so other screens see the current values.
     */
    public static int hideLines, autoSaveEdit, hideFloatingButton, textColor, textSize, saveEmpty, saveEmptyList, cardColor, simpleMode, textStyle;
    public TextView statusText;

    public static TextView unlistedCountView, listedCountView;
    /**
     * scrollTarget picks how onResume positions the list: 0 top, 1 ShowSingleNote.noteIndex, 2
     * last note, 3 top plus a recount, any other value only refreshes. Restore sets 3.
     */
    public static int unlistedCount = 0, listedCount = 0, scrollTarget = 0;
    /**
     * Set just before AddSimpleNote starts: 0 from the listmode item, 1 from the notemode item.
     */
    public static int newNoteMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Notes must be loaded before updateCounts below, which counts from notesList.
        loadNotes();

        MobileAds.initialize(this, () -> { });

        adView = (BannerAdView) findViewById(R.id.adView);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Sticky banner width is in dp: widthPixels / density, e.g. 1080 px at density 3.0 gives
        // 360. The cast truncates any fraction.
        adView.setAdSize(BannerAdSize.stickySize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Use the toolbar as the action bar
        D_2 delegate = (D_2) d();
        if (delegate.k instanceof Activity) {
            delegate.C();
            E_2 oldActionBar = delegate.p;
            if (oldActionBar instanceof P_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.q = null;
            if (oldActionBar != null) {
                oldActionBar.W();
            }
            delegate.p = null;
            if (toolbar != null) {
                Object host = delegate.k;
                CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.r;
                K_2 toolbarActionBar = new K_2(toolbar, title, delegate.n_3);
                delegate.p = toolbarActionBar;
                delegate.n_3.c = toolbarActionBar.c;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.n_3.c = null;
            }
            delegate.b();
        }

        unlistedCountView = (TextView) findViewById(R.id.countunlisted);
        listedCountView = (TextView) findViewById(R.id.countlisted);
        addButton = (FloatingActionButton) findViewById(R.id.addbutton);

        addButton.setOnClickListener(new GenericClickListener(2, this));
        addButton.setOnLongClickListener(new AddNoteLongClickListener(this));

        optionLabels = getResources().getStringArray(R.array.drawer_option_labels);
        optionValues = getResources().getStringArray(R.array.drawer_option_values);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        c_2 toggle = new c_2(this, drawer, toolbar);
        drawer.a(toggle);

        // Sync the drawer toggle with the current drawer state
        DrawerLayout toggleDrawer = toggle.b;
        // The indicator starts in the drawer's current state: 1.0 when open, 0.0 when closed.
        View drawerView = toggleDrawer.f(8388611);
        if (drawerView != null && DrawerLayout.o(drawerView)) {
            toggle.d(1.0F);
        } else {
            toggle.d(0.0F);
        }
        View openDrawerView = toggleDrawer.f(8388611);
        // The content description also follows whether the drawer is open right now.
        int descriptionRes = (openDrawerView != null && DrawerLayout.o(openDrawerView)) ? toggle.e : toggle.d;
        b_2 toggleDelegate = toggle.a;
        // The flag is set after the first warning so later syncs do not log it again.
        if (!toggle.f && !toggleDelegate.f()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggleDelegate.d(toggle.c, descriptionRes);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must run after addButton is found above, because loadSettings sets its visibility.
        loadSettings();

        notesRecycler = (RecyclerView) findViewById(R.id.notesrecycler);
        statusText = (TextView) findViewById(R.id.notesStatusText);

        // The adapter keeps the shared notesList. loadNotes clears and refills that same object,
        // so notifyDataSetChanged in onResume is enough and no new adapter is needed.
        notesAdapter = new NotesAdapter(MainActivity.this, notesList);

        // 1 is vertical orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        notesRecycler.setLayoutManager(layoutManager);
        notesRecycler.setItemAnimator(new s_2());

        NoteTouchCallback noteTouchHelper = new NoteTouchCallback();
        noteTouchHelper.a = -1;
        noteTouchHelper.adapter = notesAdapter;
        O_2 itemTouchHelper = new O_2(noteTouchHelper);

        // Attach the touch helper to the notes list
        RecyclerView recycler = notesRecycler;
        // Attaching is skipped when the helper already serves this list. When it served another
        // list, its item decoration, touch listener, child-attach listener, pending animations,
        // velocity tracker and gesture state are removed first. This leaves the old list with no
        // callbacks into the helper.
        RecyclerView attachedRecycler = itemTouchHelper.q;
        if (attachedRecycler != recycler) {
            androidx.recyclerview.widget.K_2 touchListener = itemTouchHelper.y;
            if (attachedRecycler != null) {
                attachedRecycler.q0(itemTouchHelper);
                RecyclerView oldRecycler = itemTouchHelper.q;
                oldRecycler.r.remove(touchListener);
                if (oldRecycler.s == touchListener) {
                    oldRecycler.s = null;
                }
                ArrayList childListeners = itemTouchHelper.q.D;
                if (childListeners != null) {
                    childListeners.remove(itemTouchHelper);
                }
                ArrayList recoverAnimations = itemTouchHelper.p;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    L_2 recoverAnimation = (L_2) recoverAnimations.get(0);
                    recoverAnimation.g.cancel();
                    F0_2 viewHolder = recoverAnimation.e;
                    itemTouchHelper.m.e(viewHolder);
                }
                recoverAnimations.clear();
                itemTouchHelper.v = null;
                VelocityTracker velocityTracker = itemTouchHelper.s;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.s = null;
                }
                N_2 gestureCallback = itemTouchHelper.x;
                if (gestureCallback != null) {
                    gestureCallback.b = false;
                    itemTouchHelper.x = null;
                }
                if (itemTouchHelper.w != null) {
                    itemTouchHelper.w = null;
                }
            }
            // The new list gets the helper as item decoration, touch listener and child-attach
            // listener, plus fresh gesture handling.
            itemTouchHelper.q = recycler;
            if (recycler != null) {
                Resources resources = recycler.getResources();
                itemTouchHelper.f = resources.getDimension(2131165428);
                itemTouchHelper.g = resources.getDimension(2131165427);
                ViewConfiguration.get(itemTouchHelper.q.getContext()).getScaledTouchSlop();
                itemTouchHelper.q.n(itemTouchHelper);
                itemTouchHelper.q.r.add(touchListener);
                RecyclerView newRecycler = itemTouchHelper.q;
                if (newRecycler.D == null) {
                    newRecycler.D = new ArrayList<>();
                }
                newRecycler.D.add(itemTouchHelper);
                itemTouchHelper.x = new N_2(itemTouchHelper);
                itemTouchHelper.w = new l_2(itemTouchHelper.q.getContext(), itemTouchHelper.x, null);
            }
        }

        notesRecycler.setAdapter(notesAdapter);
        A_2 decoration = new A_2(notesRecycler.getContext());
        notesRecycler.n(decoration);

        // Needs the count views found above and the notes loaded at the start.
        updateCounts();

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
            // listmode consumes the event here. notemode also passes it on to the superclass.
            case R.id.listmode:
                newNoteMode = 0;
                Intent z = new Intent(MainActivity.this, AddSimpleNote.class);
                startActivity(z);
                return true;

            case R.id.notemode:
                newNoteMode = 1;
                Intent t = new Intent(MainActivity.this, AddSimpleNote.class);
                startActivity(t);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer instead of leaving the screen.
        View drawerView = drawer.f(8388611);
        if (drawerView != null && DrawerLayout.o(drawerView)) {
            drawer.d();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        // Reloaded on every resume because other screens rewrite PREFS_SIMPLENOTE, Restore among
        // them.
        loadNotes();
        categoriesList.clear();

        SharedPreferences sp = getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE);
        // Keys are read as "0".."size-1". A missing key yields "0", and a key at or beyond size is
        // never read. With keys 0, 1 and 3 the list gets values for 0 and 1, then "0" for 2, and
        // key 3 is lost.
        for (int i = 0; i < sp.getAll().size(); i++) {
            String note = sp.getString(String.valueOf(i), String.valueOf(0));
            categoriesList.add(note);
        }

        loadSettings();
        // This method leaves scrollTarget unchanged, so the same positioning applies on later
        // resumes.
        if (scrollTarget == 0) {
            notesRecycler.w0(0);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 1) {
            notesRecycler.w0(ShowSingleNote.noteIndex);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 2) {
            notesRecycler.w0(notesList.size() - 1);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
        } else if (scrollTarget == 3) {
            notesRecycler.w0(0);
            notesAdapter.notifyDataSetChanged();
            notesRecycler.invalidate();
            // Only this branch recounts, because a restore replaces the whole note set.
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
     * A note counts as listed when it splits into more than 7 fields and field 7 is not "NoList".
     * Otherwise it is unlisted. Example: "a!@#,!@#,b" has 2 fields, so it is unlisted. split drops
     * trailing empty fields, so they do not raise the count.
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
        // Cleared in place rather than replaced, so the adapter keeps seeing the same list.
        if (!notesList.isEmpty()) notesList.clear();

        SharedPreferences sp = getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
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
        // ARGB int: black at alpha 0xDE, i.e. 222/255, about 87% opacity.
        textColor = sp.getInt("TEXTCOLOR", 0xDE000000);
        textSize = sp.getInt("TEXTSIZE", 18);
        saveEmpty = sp.getInt("SAVEEMPTY", 0);
        saveEmptyList = sp.getInt("SAVEEMPTYL", 0);
        cardColor = sp.getInt("CARDCOLOR", 1);
        simpleMode = sp.getInt("SIMPLEMODE", 0);
        textStyle = sp.getInt("TEXTSTYLE", 0);

        // Only the value 1 hides the button. Any other value shows it.
        if (hideFloatingButton == 1) addButton.setVisibility(View.GONE);
        else addButton.setVisibility(View.VISIBLE);
    }

}
