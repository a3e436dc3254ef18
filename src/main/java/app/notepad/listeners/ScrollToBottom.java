/*
 * Scrolls the Restore screen's log ScrollView to its end, and both modes do the same. It reads the
 * first child, so the ScrollView must have one when this runs.
 */
package app.notepad.listeners;

import android.widget.ScrollView;

import com.app.simple_notepad.Restore;

public final class ScrollToBottom implements Runnable {
    public final int mode;
    public final Restore restore;

    public ScrollToBottom(Restore restore, int mode) {
        this.mode = mode;
        this.restore = restore;
    }

    @Override public void run() {
        switch (mode) {
            case 0: {
                // The scroll view and its child are read inside run, so the layout at run time
                // decides the target position.
                ScrollView logScroll = restore.logScroll;
                // The child's bottom is the content height. smoothScrollTo clamps it to the end of
                // the content.
                logScroll.smoothScrollTo(0, logScroll.getChildAt(0).getBottom());
                return;
            }

            default: {
                ScrollView logScroll = restore.logScroll;
                logScroll.smoothScrollTo(0, logScroll.getChildAt(0).getBottom());
                return;
            }
        }
    }
}
