/*
 * Activity that lists the files in the app's private backup directory. onCreate captures the
 * current oldText and oldList drafts, loads a banner ad, creates files/backup when it is missing,
 * fills the static backupFileNames list with the directory's file names and binds it to the grid
 * through an ActivityListHolder, then queues a scroll to the last entry. The backup button is
 * handled by GenericClickListener with mode 0 and this activity.
 */
package com.app.simple_notepad;

import adapters.ActivityListHolder;

import app.notepad.listeners.GenericClickListener;
import app.notepad.listeners.ScrollToLastRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

public class Backup extends AppCompatActivity {

    /**
     * Static, so it outlives the activity; onCreate empties it before listing the directory again.
     */
    public static final ArrayList backupFileNames = new ArrayList();

    public File backupDir, backupFile;
    public BannerAdView bannerAd;

    public static GridView backupGrid;
    public static ActivityListHolder backupAdapter;

    /**
     * Snapshots of both drafts as they stand when the activity is created; later edits are not
     * reflected.
     */
    public String draftText, draftList;
    public Button backupButton;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_backup );

        if ( getSupportActionBar() != null )
           getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        SharedPreferences prefs = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE );
        draftText = prefs.getString( "oldText", "" );
        draftList = prefs.getString( "oldList", "" );

        bannerAd = (BannerAdView) findViewById(R.id.banner_ad_view);
        bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics( outMetrics );

        float density  = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Banner width in density-independent units, truncated to an int for the sticky size.
        float adWidth = widthPixels / density;

        BannerAdSize adSize = BannerAdSize.stickySize(this, (int) adWidth);
        bannerAd.setAdSize( adSize );

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd( adRequest );

        backupGrid = findViewById(R.id.listBackups);

        backupButton = ( Button ) findViewById(R.id.dialog_button);

        backupDir = new File( getFilesDir() + File.separator + "backup" );

        // Creates the directory and any missing parents only when it does not exist yet.
        if ( ! backupDir.exists() && ! backupDir.isDirectory() ) backupDir.mkdirs();
        
        if ( ! backupFileNames.isEmpty() ) backupFileNames.clear();
        
        // File.listFiles gives no order guarantee, so the grid shows names in whatever order the
        // file system returns.
        File[] fileArray = backupDir.listFiles();

        for ( File value : fileArray )
            backupFileNames.add( value.getName() );
        
        backupAdapter = new ActivityListHolder( 1 );
        backupAdapter.items = backupFileNames;
        backupAdapter.activity = this;
        // Static inflater shared by all ActivityListHolder instances; this activity's assignment
        // replaces any earlier one.
        ActivityListHolder.inflater =  ( LayoutInflater ) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        backupGrid.setAdapter( backupAdapter );
        backupGrid.clearFocus();
        // post queues the scroll on the UI thread behind the current work, so it runs after the
        // grid has had its adapter set and been laid out.
        backupGrid.post( new ScrollToLastRunnable( fileArray, 0 ) );

        backupButton.setOnClickListener( new GenericClickListener( 0, this ) );
    }
}
