/*
 * Records a spinner selection on a ShowSingleNote screen, chosen by mode. Modes 0 and 1 store the
 * selected index as text in formatChoice or styleChoice. Any other mode stores the selected item's
 * own text in categoryChoice.
 */
package app.notepad.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.app.simple_notepad.ShowSingleNote;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final ShowSingleNote note;

    public SpinnerSelectionListener(ShowSingleNote note, int mode) {
        this.mode = mode;
        this.note = note;
    }

    @Override public void onItemSelected(AdapterView<?> spinner, View selectedView, int position, long id) {
        switch (mode) {
            case 0: {
                // For example, selecting the third entry stores "2".
                note.formatChoice = String.valueOf(spinner.getSelectedItemPosition());
                return;
            }

            case 1: {
                note.styleChoice = String.valueOf(spinner.getSelectedItemPosition());
                return;
            }

            default: {
                note.categoryChoice = spinner.getItemAtPosition(position).toString();
                return;
            }
        }
    }

    /**
     * When the selection is cleared, the last stored value is kept.
     */
    @Override public void onNothingSelected(AdapterView<?> parent) {
    }
}
