/*
 * Loads display preferences from the "PREFS_SETTINGS" store into int fields and shows them in
 * checkboxes, radio buttons, a color button and a preview text. When the screen pauses, it writes
 * them back under the same keys. onCreate has to run first, because it binds every widget field
 * that the restore menu action and onPause later read. Size and style radio groups and the color
 * button hand their events to listener objects that are given this activity and a mode number. The
 * restore action only resets fields and widgets; nothing reaches storage until onPause reads the
 * widgets. A banner ad is sized to the screen width in dp and loaded on creation.
 */
package com.app.simple_notepad;

import app.notepad.listeners.GenericClickListener;
import app.notepad.listeners.TextStyleListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity {

    public BannerAdView adBanner;

    /**
     * A 0/1 flag. onCreate checks it with == 1, so any stored value other than 1 shows as
     * unchecked.
     */
    public int hideLines;

    public int autoSaveEdit;

    public int hideFloatIcons;

    /**
     * Font size in sp. onCreate checks the 14 and 18 buttons for those values and the 24 button
     * for anything else, so a stored 16 would show and later save as 24.
     */
    public int textSize;

    /**
     * Text color int. Unlike the checkbox settings, onPause saves it from this field rather than
     * from a widget, so whatever changes the color must also update this field to have it stored.
     */
    public int textColor;

    public int saveEmpty;

    public int saveEmptyList;

    public int simpleMode;

    /**
     * Passed to setTypeface as the style: 0 normal, 1 bold, 2 italic, 3 bold-italic. onCreate
     * checks the bold-italic button for any value above 2.
     */
    public int textStyle;

    /**
     * Defaults to 1, so the card color box starts checked on a fresh install and after a restore.
     */
    public int cardColor;

    public CheckBox hideLinesBox;

    public CheckBox autoSaveBox;

    public CheckBox hideFloatIconsBox;

    public CheckBox saveEmptyBox;

    public CheckBox saveEmptyListBox;

    public CheckBox cardColorBox;

    public CheckBox simpleModeBox;

    public RadioButton textSize14;

    public RadioButton textSize18;

    public RadioButton textSize24;

    public RadioButton textStyleNormal;

    public RadioButton textStyleBold;

    public RadioButton textStyleItalic;

    public RadioButton textStyleBoldItalic;

    public TextView previewText;

    public Button colorButton;

    /**
     * The up arrow acts like back, so leaving this way still runs onPause and saves the settings.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.adBanner = findViewById(R.id.adView);
        this.adBanner.setAdUnitId("YOUR_AD_UNIT_ID");
        // The sticky banner takes a width in dp: pixels divided by density. For example, 1080 px
        // at density 2.625 gives 411 dp after the int cast truncates.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        this.adBanner.setAdSize(BannerAdSize.stickySize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adBanner.loadAd(adRequest);
        // The defaults given here are what a fresh install shows, and each
        // key must match the one written in onPause.
        SharedPreferences prefs = getSharedPreferences("PREFS_SETTINGS", Context.MODE_PRIVATE);
        this.hideLines = prefs.getInt("HIDELINES", 0);
        this.autoSaveEdit = prefs.getInt("AUTOSAVEEDIT", 1);
        this.hideFloatIcons = prefs.getInt("HIDEFLOATICONS", 0);
        this.textColor = prefs.getInt("TEXTCOLOR", 0xDE000000);
        this.textSize = prefs.getInt("TEXTSIZE", 18);
        this.saveEmpty = prefs.getInt("SAVEEMPTY", 0);
        this.saveEmptyList = prefs.getInt("SAVEEMPTYL", 0);
        this.simpleMode = prefs.getInt("SIMPLEMODE", 0);
        this.textStyle = prefs.getInt("TEXTSTYLE", 0);
        this.cardColor = prefs.getInt("CARDCOLOR", 1);
        // Every widget is bound here before the checked states are set below; onPause and the
        // restore action rely on these fields being non-null.
        this.hideLinesBox = findViewById(R.id.hidelinesbox);
        this.autoSaveBox = findViewById(R.id.autosavebox);
        this.hideFloatIconsBox = findViewById(R.id.hidefloaticonsbox);
        this.saveEmptyBox = findViewById(R.id.saveemptybox);
        this.saveEmptyListBox = findViewById(R.id.saveemptylistbox);
        this.cardColorBox = findViewById(R.id.cardcolorbox);
        this.simpleModeBox = findViewById(R.id.simplemodebox);
        this.textSize14 = findViewById(R.id.rb_14);
        this.textSize18 = findViewById(R.id.rb_18);
        this.textSize24 = findViewById(R.id.rb_24);
        RadioGroup textSizeGroup = findViewById(R.id.textSize);
        this.textStyleNormal = findViewById(R.id.rb_normal);
        this.textStyleBold = findViewById(R.id.rb_bold);
        this.textStyleItalic = findViewById(R.id.rb_italic);
        this.textStyleBoldItalic = findViewById(R.id.rb_bold_italic);
        RadioGroup textStyleGroup = findViewById(R.id.textStyle);
        this.previewText = findViewById(R.id.textPreview);
        this.colorButton = findViewById(R.id.colorButton);
        // The button's background previews the current text color.
        this.colorButton.setBackgroundColor(this.textColor);
        this.colorButton.setOnClickListener(new GenericClickListener(4, this));
        // sp scales the preview with the system font size, the same unit the note screen uses.
        this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        this.previewText.setTextColor(this.textColor);
        // Keeps the view's current typeface and applies only the stored style number to it.
        this.previewText.setTypeface(this.previewText.getTypeface(), this.textStyle);
        // The same listener class handles both groups, told apart by mode 0 for size and mode 1
        // for style. They are attached before the buttons are checked below, so those setChecked
        // calls can already notify them.
        textSizeGroup.setOnCheckedChangeListener(new TextStyleListener(this, 0));
        textStyleGroup.setOnCheckedChangeListener(new TextStyleListener(this, 1));
        // Each 0/1 flag becomes a checked state, and onPause later turns the checked state back
        // into 1 or 0.
        this.hideLinesBox.setChecked(this.hideLines == 1);
        this.autoSaveBox.setChecked(this.autoSaveEdit == 1);
        this.hideFloatIconsBox.setChecked(this.hideFloatIcons == 1);
        this.saveEmptyBox.setChecked(this.saveEmpty == 1);
        this.saveEmptyListBox.setChecked(this.saveEmptyList == 1);
        // Every button is set explicitly, so exactly one size button in the group ends up checked.
        if (this.textSize == 14) {
            this.textSize14.setChecked(true);
            this.textSize18.setChecked(false);
            this.textSize24.setChecked(false);
        } else if (this.textSize == 18) {
            this.textSize14.setChecked(false);
            this.textSize18.setChecked(true);
            this.textSize24.setChecked(false);
        } else {
            this.textSize14.setChecked(false);
            this.textSize18.setChecked(false);
            this.textSize24.setChecked(true);
        }
        // Style buttons follow the same numbering that onPause writes: normal 0, bold 1, italic 2,
        // bold-italic 3.
        if (this.textStyle == 0) {
            this.textStyleNormal.setChecked(true);
            this.textStyleBold.setChecked(false);
            this.textStyleItalic.setChecked(false);
            this.textStyleBoldItalic.setChecked(false);
        } else if (this.textStyle == 1) {
            this.textStyleNormal.setChecked(false);
            this.textStyleBold.setChecked(true);
            this.textStyleItalic.setChecked(false);
            this.textStyleBoldItalic.setChecked(false);
        } else if (this.textStyle == 2) {
            this.textStyleNormal.setChecked(false);
            this.textStyleBold.setChecked(false);
            this.textStyleItalic.setChecked(true);
            this.textStyleBoldItalic.setChecked(false);
        } else {
            this.textStyleNormal.setChecked(false);
            this.textStyleBold.setChecked(false);
            this.textStyleItalic.setChecked(false);
            this.textStyleBoldItalic.setChecked(true);
        }
        if (this.cardColor == 1) {
            this.cardColorBox.setChecked(true);
        } else {
            this.cardColorBox.setChecked(false);
        }
        this.simpleModeBox.setChecked(this.simpleMode == 1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the restore-defaults action handled below.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the up arrow, goes to the default handling.
        if (item.getItemId() != R.id.action_restore_settings) {
            return super.onOptionsItemSelected(item);
        }
        // Restores the default values; card color's default is on
        this.hideLines = 0;
        this.autoSaveEdit = 1;
        this.hideFloatIcons = 0;
        this.textColor = 0xDE000000;
        this.textSize = 18;
        this.saveEmpty = 0;
        this.saveEmptyList = 0;
        this.simpleMode = 0;
        this.textStyle = 0;
        // Widgets are reset as well as fields, because onPause saves most settings from widget
        // state; resetting only the fields would leave the old choices to be written.
        this.hideLinesBox.setChecked(false);
        this.hideFloatIconsBox.setChecked(false);
        this.autoSaveBox.setChecked(true);
        this.saveEmptyBox.setChecked(false);
        this.saveEmptyListBox.setChecked(false);
        this.cardColorBox.setChecked(true);
        this.colorButton.setBackgroundColor(this.textColor);
        // Checking one button in the radio group unchecks the others, and it can notify the size
        // listener.
        this.textSize18.setChecked(true);
        this.previewText.setTextColor(this.textColor);
        // The one-argument setTextSize also uses sp, matching the unit onCreate uses.
        this.previewText.setTextSize(this.textSize);
        this.simpleModeBox.setChecked(false);
        this.textStyleNormal.setChecked(true);
        Toast restoreIndicator = Toast.makeText(this, getString(R.string.toast_default), Toast.LENGTH_SHORT);
        restoreIndicator.setGravity(Gravity.CENTER, 0, 0);
        restoreIndicator.show();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Writes to the same store and keys that onCreate reads.
        SharedPreferences prefs = getSharedPreferences("PREFS_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (this.hideLinesBox.isChecked()) {
            editor.putInt("HIDELINES", 1);
        } else {
            editor.putInt("HIDELINES", 0);
        }
        if (this.autoSaveBox.isChecked()) {
            editor.putInt("AUTOSAVEEDIT", 1);
        } else {
            editor.putInt("AUTOSAVEEDIT", 0);
        }
        if (this.hideFloatIconsBox.isChecked()) {
            editor.putInt("HIDEFLOATICONS", 1);
        } else {
            editor.putInt("HIDEFLOATICONS", 0);
        }
        // If no size button is checked, 24 is written, the same fallback onCreate uses.
        if (this.textSize14.isChecked()) {
            editor.putInt("TEXTSIZE", 14);
        } else if (this.textSize18.isChecked()) {
            editor.putInt("TEXTSIZE", 18);
        } else {
            editor.putInt("TEXTSIZE", 24);
        }
        // The only value saved from a field rather than a widget.
        editor.putInt("TEXTCOLOR", this.textColor);
        if (this.saveEmptyBox.isChecked()) {
            editor.putInt("SAVEEMPTY", 1);
        } else {
            editor.putInt("SAVEEMPTY", 0);
        }
        if (this.saveEmptyListBox.isChecked()) {
            editor.putInt("SAVEEMPTYL", 1);
        } else {
            editor.putInt("SAVEEMPTYL", 0);
        }
        if (this.simpleModeBox.isChecked()) {
            editor.putInt("SIMPLEMODE", 1);
        } else {
            editor.putInt("SIMPLEMODE", 0);
        }
        // As with size, the last style, bold-italic (3), is the fallback when no earlier button is
        // checked.
        if (this.textStyleNormal.isChecked()) {
            editor.putInt("TEXTSTYLE", 0);
        } else if (this.textStyleBold.isChecked()) {
            editor.putInt("TEXTSTYLE", 1);
        } else if (this.textStyleItalic.isChecked()) {
            editor.putInt("TEXTSTYLE", 2);
        } else {
            editor.putInt("TEXTSTYLE", 3);
        }
        if (this.cardColorBox.isChecked()) {
            editor.putInt("CARDCOLOR", 1);
        } else {
            editor.putInt("CARDCOLOR", 0);
        }
        // apply() writes the batch to disk asynchronously while the in-memory values update at
        // once.
        editor.apply();
    }
}
