/*
 * Click listener that does nothing, absorbing taps on a view.
 */
package app.notepad.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
