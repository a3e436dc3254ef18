/*
 * Activity that composes one new note, either plain text or a checklist, as chosen by
 * MainActivity.newNoteMode (0 plain, 1 list). onCreate builds the views and spinners, reloads
 * every stored note from PREFS_SIMPLENOTE into MainActivity.notesList and restores any unsaved
 * draft from PREFS_SETTINGS. onPause writes the current draft back under oldText or oldList. Save
 * validates the input, serialises the note with buildNoteText, then saveNotes appends it to
 * notesList, rewrites all notes, drops the draft and returns to MainActivity. State is shared
 * through static lists and MainActivity's static fields.
 */
package com.app.simple_notepad;

import adapters.ActivityListHolder;

import app.notepad.listeners.AddNoteClickListener;
import app.notepad.listeners.DialogCloseListener;
import app.notepad.listeners.DialogConfirmListener;
import app.notepad.listeners.NoteSpinnerSelectionListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.view.inputmethod.InputMethodManager;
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
import java.util.Locale;

public class AddSimpleNote extends AppCompatActivity {

    /**
     * Static, so it can be reached without an instance of this activity; onCreate binds it to
     * noteItems through an ActivityListHolder.
     */
    public static GridView notesGrid;
    /**
     * Assigned in saveNotes, which uses it to rewrite PREFS_SIMPLENOTE.
     */
    public static SharedPreferences.Editor notesEditor;

    public SharedPreferences.Editor draftEditor, settingsEditor;

    public EditText titleEdit, bodyEdit;
    public Spinner typeSpinner, orderSpinner, categorySpinner;
    public BannerAdView bannerAd;

    /**
     * Written by buildNoteText and read by saveNotes, so buildNoteText must run first.
     */
    public String noteText;
    public int duplicateCount;
    /**
     * Defaults written as the fourth, fifth and sixth record fields when nothing changes them; an
     * empty category leaves that field empty between two separators.
     */
    public String noteColor = "0", noteMarker = "0", noteCategory = "";

    /**
     * Category names from PREFS_CATEGORIES, read in key order "0", "1" and so on.
     */
    public final ArrayList categoryList = new ArrayList();
    /**
     * Starts with an empty entry ahead of the categories, so the first spinner choice is a blank
     * category.
     */
    public final ArrayList spinnerCategories = new ArrayList();

    /**
     * This list is static, so it outlives the activity. onCreate and saveNotes each empty it at
     * their own point.
     */
    public static final ArrayList<String> noteItems = new ArrayList<>();

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Asks for one list item in a dialog; OK goes to DialogConfirmListener with this activity, the
     * input field and mode 0, and Cancel goes to DialogCloseListener with mode 0.
     */
    public final void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( R.string.list_item );
        View viewInflated = LayoutInflater.from( this ).inflate(R.layout.dialog_text_input, (ViewGroup) findViewById(android.R.id.content), false );
        final EditText input = ( EditText ) viewInflated.findViewById(R.id.input);
        builder.setView( viewInflated );
        builder.setPositiveButton( android.R.string.ok, new DialogConfirmListener( this, input, 0 ) );
        builder.setNegativeButton( android.R.string.cancel, new DialogCloseListener( 0 ) );
        builder.show();
    }

    // Fields are joined with "!@#,!@#,", list items with "!@#,l!@#,l".
    public final void buildNoteText() {
        // US locale with a 12-hour clock and AM/PM marker, so the text does not vary with the
        // device language.
        final String dateTime = new SimpleDateFormat( "dd-MM-yyyy hh:mm a", Locale.US ).format( new Date() );
        StringBuilder sb;
        // Eighth field: "NoList" for a plain note, "EmptyList" for a list without items, otherwise
        // every item followed by the item separator, so items "milk" and "eggs" give
        // "milk!@#,l!@#,leggs!@#,l!@#,l" with a trailing separator.
        String noteList= "NoList";

        if ( MainActivity.newNoteMode == 1 ) {
            if ( noteItems.size() > 0) {
                sb = new StringBuilder();

                for ( String s : noteItems) {
                    sb.append( s ).append("!@#,l!@#,l");
                }

                noteList = sb.toString();
            } else noteList = "EmptyList";
        }

        sb = new StringBuilder();
        // Field order is title, body, time, color, marker, category, time again, list; a plain
        // note titled "A" with body "B" and default settings gives "A", "B", the time, "0", "0",
        // "", the time and "NoList", each joined by the field separator.
        sb.append( titleEdit.getText() ).append( "!@#,!@#," )
                .append( bodyEdit.getText() ).append( "!@#,!@#," )
                .append( dateTime ).append("!@#,!@#,")
                    .append( noteColor ).append("!@#,!@#,")
                        .append( noteMarker ).append("!@#,!@#,")
                            .append( noteCategory ).append( "!@#,!@#,")
                                .append( dateTime ).append( "!@#,!@#," )
                                    .append( noteList );
        noteText = sb.toString();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_add_note );

        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

            // Mode 0 gets the plain-note title, and every other mode gets the list title.
            if ( MainActivity.newNoteMode == 0 )
                setTitle( getString(R.string.new_note_plain ) );
            else setTitle( getString(R.string.new_note) );
        }
        bannerAd = (BannerAdView) findViewById(R.id.banner_ad_view);
        bannerAd.setAdUnitId( "YOUR_AD_UNIT_ID" );

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics( outMetrics );

        float density  = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Banner width in density-independent units: 1080 px at density 2.75 gives about 392.7,
        // truncated to 392 when the size is built.
        float adWidth = widthPixels / density;

        BannerAdSize adSize = BannerAdSize.stickySize(this, (int) adWidth);
        bannerAd.setAdSize( adSize );

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd( adRequest );

        if ( ! noteItems.isEmpty() ) noteItems.clear();
        notesGrid = ( GridView ) findViewById(R.id.listNoteItems );

        ActivityListHolder noteListAdapter = new ActivityListHolder( 3 );
        // The adapter gets a reference to the same list, not a copy, so items added to noteItems
        // belong to the grid's data.
        noteListAdapter.items = noteItems;
        noteListAdapter.activity = this;
        // inflater is static on ActivityListHolder, so this assignment applies to every holder and
        // the last activity to assign it wins.
        ActivityListHolder.inflater =  (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        notesGrid.setAdapter( noteListAdapter );

        MainActivity.scrollTarget = 99;
        if ( ! MainActivity.notesList.isEmpty() )
            MainActivity.notesList.clear();
        SharedPreferences prefsNotes = this.getSharedPreferences( "PREFS_SIMPLENOTE", Context.MODE_PRIVATE );
        // Reads keys "0" up to the entry count minus one, which relies on saveNotes writing
        // contiguous index keys; a missing key yields "0".
        for ( int i = 0; i < prefsNotes.getAll().size(); i++ )
            MainActivity.notesList.add( prefsNotes.getString( String.valueOf( i ), String.valueOf( 0 ) ) );

        if ( ! categoryList.isEmpty() )
            categoryList.clear();
        SharedPreferences prefsCategories = this.getSharedPreferences( "PREFS_CATEGORIES", Context.MODE_PRIVATE );
        for ( int i = 0; i < prefsCategories.getAll().size(); i++ )
            categoryList.add( prefsCategories.getString( String.valueOf( i ), String.valueOf( 0 ) ) );

        // The blank entry goes first, so category i in categoryList sits at spinner position i +
        // 1.
        spinnerCategories.add("");
        spinnerCategories.addAll( categoryList );

        titleEdit = (EditText)findViewById( R.id.noteTitle );
        bodyEdit = (EditText)findViewById( R.id.noteBody );

        // Size, color and style come from MainActivity's static settings and are applied to both
        // fields.
        titleEdit.setTextSize( TypedValue.COMPLEX_UNIT_SP, MainActivity.textSize );
        bodyEdit.setTextSize( TypedValue.COMPLEX_UNIT_SP, MainActivity.textSize );
        titleEdit.setTextColor( MainActivity.textColor );
        bodyEdit.setTextColor( MainActivity.textColor );

        typeSpinner = findViewById( R.id.normalTypeSpinner );
        orderSpinner = findViewById( R.id.orderTypeSpinner );
        categorySpinner = findViewById( R.id.categoryTypeSpinner );

        LinearLayout layoutNormalNote = findViewById( R.id.normal_type_layout );
        LinearLayout layoutCategories = findViewById( R.id.category_type_layout );
        LinearLayout layoutOrder = findViewById( R.id.order_type_layout );

        // simpleMode 0 shows the category and order pickers; any other value hides them.
        if ( MainActivity.simpleMode == 0 ) {
            layoutCategories.setVisibility( View.VISIBLE );
            layoutOrder.setVisibility( View.VISIBLE );
        } else {
            layoutCategories.setVisibility( View.GONE );
            layoutOrder.setVisibility( View.GONE );
        }

        // Plain mode hides the type picker layout; list mode hides the body field instead, since
        // its content is the item grid.
        if ( MainActivity.newNoteMode == 0 )
            layoutNormalNote.setVisibility( View.GONE );
        else bodyEdit.setVisibility( View.GONE );

        // With NORMAL a null typeface resets both fields to the default face, so an earlier bold
        // or italic face is not kept; other styles are applied on top of the current face.
        if ( MainActivity.textStyle == Typeface.NORMAL ) {
            titleEdit.setTypeface( null, MainActivity.textStyle );
            bodyEdit.setTypeface( null, MainActivity.textStyle );
        } else {
            titleEdit.setTypeface( titleEdit.getTypeface(), MainActivity.textStyle );
            bodyEdit.setTypeface( bodyEdit.getTypeface(), MainActivity.textStyle );
        }
        final FloatingActionButton fab = findViewById( R.id.fab );
        // The same listener class serves the floating button with mode 0 and the add-item button
        // with mode 1.
        fab.setOnClickListener(new AddNoteClickListener( this, 0 ) );

        if ( MainActivity.hideFloatingButton == 1 ) fab.setVisibility( View.GONE );
        else fab.setVisibility( View.VISIBLE );

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray( R.array.simple_font_array ) );
        spinnerAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        typeSpinner.setAdapter( spinnerAdapter );

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray( R.array.simple_order_array ) );
        spinnerAdapter2.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        orderSpinner.setAdapter( spinnerAdapter2 );

        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerCategories );
        spinnerAdapter3.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        categorySpinner.setAdapter( spinnerAdapter3 );

        // Modes 0, 1 and 2 tell the shared listener which spinner fired: type, order or category.
        typeSpinner.setOnItemSelectedListener( new NoteSpinnerSelectionListener ( this, 0 ) );

        orderSpinner.setOnItemSelectedListener( new NoteSpinnerSelectionListener ( this, 1 ) );

        categorySpinner.setOnItemSelectedListener( new NoteSpinnerSelectionListener ( this, 2 ) );

        final ImageButton addButton = findViewById( R.id.addListItem );
        addButton.setOnClickListener( new AddNoteClickListener( this, 1 ) );

        // Plain mode restores the oldText draft; list mode reads oldList, written by onPause as
        // the title, the field separator and the items.
        if ( MainActivity.newNoteMode == 0 )
            restoreDraft();
        else {
            SharedPreferences prefs = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE );
            String noteInfo = prefs.getString( "oldList", "" );

            if ( ! noteInfo.equals( "" ) ) {
                String[] parts = noteInfo.split("!@#,!@#,");

                if (parts.length > 1) {
                    titleEdit.setText( parts[ 0 ] );

                    // split drops trailing empty strings, so the trailing item separator adds no
                    // empty item: "T!@#,!@#,a!@#,l!@#,lb!@#,l!@#,l" gives title "T" and items "a"
                    // and "b".
                    noteItems.addAll(Arrays.asList( parts[ 1 ].split("!@#,l!@#,l") ) );
                } else {
                    // A draft without the field separator clears both fields rather than loading
                    // partial data.
                    titleEdit.setText( "" );
                    bodyEdit.setText( "" );
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_add, menu );
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        if ( id == R.id.save ) {
            // A blank or whitespace-only title is replaced with the untitled text before any
            // check, so it is stored even when saving is refused.
            if ( titleEdit.getText().toString().trim().equals("")) {
                titleEdit.setText( getString( R.string.untitled ) );
            }

            // In plain mode with saveEmpty 0, a blank body stops the save: a centred toast, focus
            // on the body and the soft keyboard, then false.
            if ( MainActivity.saveEmpty == 0 && MainActivity.newNoteMode == 0 && bodyEdit.getText().toString().trim().equals("")) {
                Toast notification = Toast.makeText( this, getString( R.string.body_is_empty), Toast.LENGTH_SHORT);
                notification.setGravity( Gravity.CENTER, 0, 0);
                notification.show();

                bodyEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                if ( imm != null ) imm.showSoftInput( bodyEdit, InputMethodManager.SHOW_IMPLICIT);

                return false;
            } else if ( MainActivity.newNoteMode == 1 && noteItems.size() < 1 && MainActivity.saveEmptyList == 0 ) {
                Toast notification = Toast.makeText( this, R.string.list_is_empty, Toast.LENGTH_SHORT);
                notification.setGravity( Gravity.CENTER, 0, 0);
                notification.show();

                showInputDialog();
                return false;
            } else {
                // buildNoteText must come first, as saveNotes stores the noteText it produces.
                buildNoteText();
                saveNotes();

                MainActivity.scrollTarget = 2;
                final Intent intent = new Intent ( this, MainActivity.class );
                // CLEAR_TOP returns to an existing MainActivity, closing activities above it, and
                // finish also closes this one.
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity( intent );
                finish();
                return true;
            }
        } else return super.onOptionsItemSelected( item );
    }

    /**
     * Runs whenever the activity leaves the foreground, including just after Save; by then
     * saveNotes has emptied the fields and noteItems, so no draft is written.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if ( MainActivity.newNoteMode == 0 ) {
            // Only a non-blank body makes a draft; a blank title is then replaced with the
            // untitled text, which also shows in the field.
            if ( ! bodyEdit.getText().toString().trim().equals("") ) {
                if ( titleEdit.getText().toString().trim().equals("") ) {
                    titleEdit.setText( getString( R.string.untitled ) );
                }

                // Title, field separator, body: the format restoreDraft splits.
                String noteInfo = titleEdit.getText() + "!@#,!@#," + bodyEdit.getText();
                draftEditor = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE ).edit();
                draftEditor.putString( "oldText", noteInfo );
                draftEditor.apply();
            }
        } else {
            if ( ! noteItems.isEmpty() ) {
                if ( titleEdit.getText().toString().trim().equals("") ) {
                    titleEdit.setText( getString( R.string.untitled ));
                }

                // Each item is followed by the item separator, the same encoding buildNoteText
                // uses, which onCreate decodes for list mode.
                final StringBuilder sb = new StringBuilder();

                for ( String s : noteItems ) {
                    sb.append( s ).append("!@#,l!@#,l");
                }

                String listText = sb.toString();
                String noteInfo = titleEdit.getText() + "!@#,!@#," + listText;

                draftEditor = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE ).edit();
                draftEditor.putString( "oldList", noteInfo );
                draftEditor.apply();
            }
        }
    }
    
    /**
     * Loads the oldText draft into title and body; with no draft the fields are left as they are,
     * and a draft without the separator clears both.
     */
    public final void restoreDraft() {
        SharedPreferences prefs = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE );
        String noteInfo = prefs.getString( "oldText", "" );

        if ( ! noteInfo.equals( "" ) ) {
            String[] parts = noteInfo.split("!@#,!@#,");

            if ( parts.length > 1 ) {
                titleEdit.setText( parts[0] );
                bodyEdit.setText( parts[1] );
            } else {
                titleEdit.setText( "" );
                bodyEdit.setText( "" );
            }
        }
    }

    /**
     * Appends noteText to notesList, which onCreate filled from storage, then empties
     * PREFS_SIMPLENOTE and writes every note under keys "0" to n-1, keeping the keys contiguous
     * for the next load; with three stored notes the new one goes under "3".
     */
    public final void saveNotes() {
        MainActivity.notesList.add( noteText );
        notesEditor = this.getSharedPreferences( "PREFS_SIMPLENOTE", Context.MODE_PRIVATE ).edit();
        notesEditor.clear().apply();

        for ( int i = 0; i < MainActivity.notesList.size(); i++ ) {
            notesEditor.putString( String.valueOf( i ), MainActivity.notesList.get( i ) );
            notesEditor.apply();
        }

        // Emptying the inputs here keeps onPause from saving them again as a draft.
        titleEdit.setText( "" );
        bodyEdit.setText( "" );
        
        settingsEditor = this.getSharedPreferences( "PREFS_SETTINGS", Context.MODE_PRIVATE ).edit();
        
        // Only the draft for the current mode is removed; in list mode the shared noteItems list
        // is emptied as well.
        if ( MainActivity.newNoteMode == 0 ) {
            settingsEditor.remove( "oldText" );
        } else {
            if ( ! noteItems.isEmpty() ) noteItems.clear();
            settingsEditor.remove( "oldList" );
        }

        settingsEditor.apply();
        // apply updates the in-memory preferences at once, so in plain mode the removed oldText
        // reads back empty and the fields stay blank.
        restoreDraft();
    }
}
