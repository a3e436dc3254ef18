/*
 * Activity for viewing and adding note categories stored in PREFS_CATEGORIES under index keys "0",
 * "1" and so on. onCreate loads a banner ad, refills the static categoryNames list through
 * loadCategories and binds it to the grid with a CategoryAdapter kept in a static field. The
 * add_category menu item opens showAddCategoryDialog, and the floating button is handled by
 * GenericClickListener with mode 1 and this activity.
 */
package com.app.simple_notepad;

import app.notepad.listeners.CategoryAdapter;
import app.notepad.listeners.DialogCloseListener;
import app.notepad.listeners.DialogConfirmListener;
import app.notepad.listeners.GenericClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Categories extends AppCompatActivity {

    /**
     * Declared here but not assigned anywhere in this class.
     */
    public SharedPreferences.Editor prefsEditor;
    public BannerAdView bannerAd;

    public GridView categoryGrid;

    /**
     * Static, so the list survives the activity; loadCategories empties it before each reload.
     */
    public final static ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Static, so the adapter is reachable without an instance of this activity; onCreate replaces
     * it each time.
     */
    public static CategoryAdapter categoryAdapter;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Asks for a category name; OK goes to DialogConfirmListener with this activity, the input
     * field and mode 1, and Cancel goes to DialogCloseListener with mode 2.
     */
    public final void showAddCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        builder.setTitle( getString(R.string.new_note_category) );

        View viewInflated = LayoutInflater.from( this ).inflate(R.layout.dialog_category_input, (ViewGroup) findViewById(android.R.id.content), false );
        final EditText input = viewInflated.findViewById( R.id.category_input );
        builder.setView( viewInflated );
        builder.setPositiveButton( android.R.string.ok, new DialogConfirmListener( this, input, 1 ) );
        builder.setNegativeButton( android.R.string.cancel, new DialogCloseListener( 2 ) );
        builder.show();
    }

    /**
     * Clears the shared list, then reads keys "0" up to the entry count minus one, which relies on
     * the keys being contiguous indices; a missing key yields "0".
     */
    public final void loadCategories() {
        if ( ! categoryNames.isEmpty() )
            categoryNames.clear();

        SharedPreferences prefsCategories = this.getSharedPreferences( "PREFS_CATEGORIES", Context.MODE_PRIVATE );
        for ( int i = 0; i < prefsCategories.getAll().size(); i++ )
            categoryNames.add( prefsCategories.getString( String.valueOf( i ), String.valueOf( 0 ) ) );
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_categories );

        if ( getSupportActionBar() != null )
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        bannerAd = (BannerAdView) findViewById(R.id.banner_ad_view);
        bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics( outMetrics );

        float density  = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        float adWidth = widthPixels / density;

        // Sticky banner sized to the screen width in density-independent units, as in the other
        // activities.
        BannerAdSize adSize = BannerAdSize.stickySize(this, (int) adWidth);
        bannerAd.setAdSize( adSize );

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd( adRequest );

        // Must run before the adapter is built so the grid opens with the current names.
        loadCategories();

        categoryGrid = findViewById(R.id.listCategories);
        // The adapter gets the same list object, not a copy, so a later reload changes its data.
        categoryAdapter = new CategoryAdapter( this, categoryNames );
        categoryGrid.setAdapter( categoryAdapter );

        MainActivity.scrollTarget = 99;
        final FloatingActionButton fab = findViewById( R.id.fab_category );
        fab.setOnClickListener( new GenericClickListener( 1, this ) );

        // hideFloatingButton 1 hides the button; any other value shows it.
        if ( MainActivity.hideFloatingButton == 1 )
            fab.setVisibility( View.GONE );
        else fab.setVisibility( View.VISIBLE );
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        // Only add_category is handled here; every other item goes to the superclass.
        if ( id == R.id.add_category ) {
            showAddCategoryDialog();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }
}
