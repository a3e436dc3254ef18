package com.app.simple_notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        Stored.newProcess();
    }

    @Test
    public void startShowsStoredNotesAndCounts() {
        Stored.notes(Stored.note("Plain", "Body", "0", "0", "", "NoList"),
                Stored.note("Shopping", "", "3", "1", "", "0!@#,s!@#,sMilk!@#,l!@#,l"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = activity.findViewById(R.id.notesrecycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Plain", ((TextView) recycler.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        assertEquals("Shopping", ((TextView) recycler.getChildAt(1).findViewById(R.id.titleView)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.countlisted)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.countunlisted)).getText().toString());
    }
}
