/*
 * Robolectric tests for the settings screen: toggling its checkboxes, size and style buttons and
 * colour popup, checking the live preview, and checking the values that reach PREFS_SETTINGS when
 * the screen pauses. One test carries the chosen settings into the main, add-note and show-note
 * screens, and two tests check that restore defaults and a fresh install agree. FLAGS and
 * FLAG_KEYS are parallel arrays, so checkbox i is saved under key i, and the loops rely on that
 * order. Values are read back through saved(), which gives -1 for a missing key.
 */
package com.app.simple_notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Seven checkboxes whose positions must match FLAG_KEYS one for one.
     */
    private static final int[] FLAGS = {R.id.hidelinesbox, R.id.autosavebox, R.id.hidefloaticonsbox,
            R.id.saveemptybox, R.id.saveemptylistbox, R.id.cardcolorbox, R.id.simplemodebox};
    private static final String[] FLAG_KEYS = {"HIDELINES", "AUTOSAVEEDIT", "HIDEFLOATICONS",
            "SAVEEMPTY", "SAVEEMPTYL", "CARDCOLOR", "SIMPLEMODE"};
    /**
     * The text colour expected in the preview and on the colour button when no colour has been
     * picked or after a restore.
     */
    private static final int DEFAULT_COLOUR = 0xDE000000;

    @Before
    public void setUp() {
        Stored.newProcess();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int saved(String key) {
        // -1 is not a value any setting here stores, so a missing key is told apart from a saved
        // 0.
        return Stored.prefs("PREFS_SETTINGS").getInt(key, -1);
    }

    private static void tap(Settings screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static boolean checked(Settings screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private static float pixels(float sp, View view) {
        // getTextSize returns pixels, so the expected sp size is converted with the same view's
        // display metrics before comparing.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, view.getResources().getDisplayMetrics());
    }

    private static void assertText(TextView view, float sizeSp, int colour, int style) {
        assertEquals(pixels(sizeSp, view), view.getTextSize(), 0.01f);
        assertEquals(colour, view.getCurrentTextColor());
        // A view with no typeface set counts as NORMAL style.
        assertEquals(style, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle());
    }

    @Test
    public void flagsSizeAndStyleShowInPreviewAndAreSavedOnLeaving() {
        // Every flag starts at 0, so one tap on each checkbox should store 1 for all seven.
        for (String key : FLAG_KEYS) Stored.setting(key, 0);
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings screen = controller.get();

        for (int id : FLAGS) tap(screen, id);
        tap(screen, R.id.rb_24);
        tap(screen, R.id.rb_bold_italic);
        assertText(screen.findViewById(R.id.textPreview), 24, DEFAULT_COLOUR, Typeface.BOLD_ITALIC);

        // Settings are written when the screen pauses; 24 is stored as given and bold italic as 3,
        // the value of Typeface.BOLD_ITALIC.
        controller.pause();
        for (String key : FLAG_KEYS) assertEquals(key, 1, saved(key));
        assertEquals(24, saved("TEXTSIZE"));
        assertEquals(3, saved("TEXTSTYLE"));
    }

    @Test
    public void otherScreensFollowTheSavedSettings() {
        Stored.notes(Stored.note("Plain", "Body", "0", "0", "", "NoList"));
        Stored.setting("TEXTCOLOR", Color.BLUE);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent openSettings = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop();

        ActivityController<Settings> settingsController = Robolectric.buildActivity(Settings.class, openSettings).setup();
        // Turns on hidden lines, hidden floating buttons and simple mode, and picks 14 sp italic;
        // the main screen must apply these after it is resumed.
        for (int id : new int[] {R.id.hidelinesbox, R.id.hidefloaticonsbox, R.id.simplemodebox, R.id.rb_14, R.id.rb_italic}) {
            tap(settingsController.get(), id);
        }
        settingsController.pause().stop().destroy();
        mainController.restart().resume();
        idle();

        assertEquals(View.GONE, main.findViewById(R.id.addbutton).getVisibility());
        assertEquals(main.getString(R.string.simple_mode_active), ((TextView) main.findViewById(R.id.notesStatusText)).getText().toString());

        // In simple mode the notemode menu item still opens the add screen, which must use the
        // saved size, colour and style.
        shadowOf(main).clickMenuItem(R.id.notemode);
        AddSimpleNote note = Robolectric.buildActivity(AddSimpleNote.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertText(note.findViewById(R.id.noteTitle), 14, Color.BLUE, Typeface.ITALIC);
        // Drawing the body makes LinedEditText set up its static linePaint, which must be
        // transparent when lines are hidden.
        note.findViewById(R.id.noteBody).draw(new Canvas());
        assertEquals(Color.TRANSPARENT, LinedEditText.linePaint.getColor());

        ((RecyclerView) main.findViewById(R.id.notesrecycler)).getChildAt(0).performClick();
        ShowSingleNote shown = Robolectric.buildActivity(ShowSingleNote.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertText(shown.findViewById(R.id.contentEdit), 14, Color.BLUE, Typeface.ITALIC);
    }

    /** The colour a material button's background is tinted with. */
    private static int buttonColour(View button) {
        // Unwraps the background as ripple, then inset, then layer list, where layer 1 holds the
        // tinted shape; this depends on how material buttons build their backgrounds.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        return ((MaterialShapeDrawable) layers.getDrawable(1)).getTintList().getDefaultColor();
    }

    /** Opens the colour popup, touches the middle of the picker's top edge (cyan) and taps the button. */
    private static PopupWindow pickCyan(Settings screen, int buttonId) {
        // Opening the popup through the colour button, then a down and an up event at x = width /
        // 2 and y = 0 select that point before the OK or Cancel button is pressed.
        tap(screen, R.id.colorButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView().findViewById(R.id.colorPickerView);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, picker.getWidth() / 2f, 0, 0));
        }
        popup.getContentView().findViewById(buttonId).performClick();
        idle();
        // The popup is returned so the caller can check that both buttons close it.
        return popup;
    }

    @Test
    public void pickedColourAppliesOnOkAndCancelLeavesItUnchanged() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings screen = controller.get();
        TextView preview = screen.findViewById(R.id.textPreview);
        View button = screen.findViewById(R.id.colorButton);

        // Cancel closes the popup and leaves the preview and button colours at the default.
        assertFalse(pickCyan(screen, R.id.buttonCancel).isShowing());
        assertEquals(DEFAULT_COLOUR, preview.getCurrentTextColor());
        assertEquals(DEFAULT_COLOUR, buttonColour(button));

        assertFalse(pickCyan(screen, R.id.buttonOK).isShowing());
        assertEquals(Color.CYAN, preview.getCurrentTextColor());
        assertEquals(Color.CYAN, buttonColour(button));
        // The picked colour reaches PREFS_SETTINGS only once the screen pauses.
        controller.pause();
        assertEquals(Color.CYAN, saved("TEXTCOLOR"));
    }

    @Test
    public void restoreDefaultsResetsTheWidgetsAndToasts() {
        // Every seeded value differs from its default, so each assertion below shows that restore
        // changed it.
        Stored.setting("HIDELINES", 1);
        Stored.setting("AUTOSAVEEDIT", 0);
        Stored.setting("TEXTSIZE", 24);
        Stored.setting("TEXTSTYLE", 3);
        Stored.setting("TEXTCOLOR", Color.RED);
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();

        shadowOf(screen).clickMenuItem(R.id.action_restore_settings);
        idle();

        // The reset widgets show the defaults: lines shown, auto-save on, 18 sp, normal style and
        // the default colour.
        assertEquals(screen.getString(R.string.toast_default), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(screen, R.id.hidelinesbox));
        assertTrue(checked(screen, R.id.autosavebox));
        assertTrue(checked(screen, R.id.rb_18));
        assertTrue(checked(screen, R.id.rb_normal));
        assertText(screen.findViewById(R.id.textPreview), 18, DEFAULT_COLOUR, Typeface.NORMAL);
        assertEquals(DEFAULT_COLOUR, buttonColour(screen.findViewById(R.id.colorButton)));
    }

    @Test
    public void freshInstallShowsTheDefaultsThatTheAppAndRestoreDefaultsUse() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings screen = controller.get();
        boolean[] fresh = new boolean[FLAGS.length];
        // Records the checkbox states shown with no saved settings, to compare with what restore
        // defaults sets.
        for (int i = 0; i < FLAGS.length; i++) fresh[i] = checked(screen, FLAGS[i]);

        shadowOf(screen).clickMenuItem(R.id.action_restore_settings);
        // The key name is the assertion message, so a failure names the flag that differs.
        for (int i = 0; i < FLAGS.length; i++) assertEquals(FLAG_KEYS[i], fresh[i], checked(screen, FLAGS[i]));
        controller.pause();
        // After the settings are saved on pause, building the main screen loads them into its
        // static fields, which must hold the same defaults.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, MainActivity.saveEmpty);
        assertEquals(0, MainActivity.saveEmptyList);
        assertEquals(1, MainActivity.cardColor);
    }
}
