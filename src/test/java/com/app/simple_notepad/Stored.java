package com.app.simple_notepad;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app keeps between runs, for tests to set before a screen starts and read after.
 */
final class Stored {
    static final String FIELD = "!@#,!@#,";

    /**
     * A note in the stored field order: title, body, created, choice, style, category, edited,
     * list ("NoList" for a plain note, else items "flag!@#,s!@#,stext" each followed by "!@#,l!@#,l").
     */
    static String note(String title, String body, String choice, String style, String category, String list) {
        return String.join(FIELD, title, body, "14-12-2026 09:30 AM", choice, style, category, "15-12-2026 10:00 AM", list);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores the values under keys "0".."n-1", as the app does. */
    static void list(String prefsName, String... values) {
        SharedPreferences.Editor editor = prefs(prefsName).edit().clear();
        for (int i = 0; i < values.length; i++) editor.putString(String.valueOf(i), values[i]);
        editor.commit();
    }

    static void notes(String... notes) {
        list("PREFS_SIMPLENOTE", notes);
    }

    static void categories(String... names) {
        list("PREFS_CATEGORIES", names);
    }

    static String[] read(String prefsName) {
        SharedPreferences prefs = prefs(prefsName);
        String[] values = new String[prefs.getAll().size()];
        for (int i = 0; i < values.length; i++) values[i] = prefs.getString(String.valueOf(i), null);
        return values;
    }

    static void setting(String key, int value) {
        prefs("PREFS_SETTINGS").edit().putInt(key, value).commit();
    }

    /**
     * The app keeps some state in static fields, which a new process starts without; tests share
     * one class loader, so each starts from these values.
     */
    static void newProcess() {
        ShowSingleNote.editing = 0;
        MainActivity.scrollTarget = 0;
        MainActivity.newNoteMode = 0;
        MainActivity.categoriesList.clear();
    }
}
