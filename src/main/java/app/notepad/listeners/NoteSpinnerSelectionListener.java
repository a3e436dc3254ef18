package app.notepad.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.app.simple_notepad.AddSimpleNote;

/**
 * Types 0 and 1 store the selected position as text, for color and marker, so spinner entry order
 * matters. Other types store the item's label.
 */
public final class NoteSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final AddSimpleNote activity;

    public NoteSpinnerSelectionListener(AddSimpleNote addSimpleNote, int i) {
        this.type = i;
        this.activity = addSimpleNote;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        String category;
        switch (this.type) {
            case 0:
                this.activity.noteColor = String.valueOf(adapterView.getSelectedItemPosition());
                return;
            case 1:
                this.activity.noteMarker = String.valueOf(adapterView.getSelectedItemPosition());
                return;
            default:
                category = adapterView.getItemAtPosition(i).toString();
                this.activity.noteCategory = category;
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        // Nothing is cleared here, and the last chosen values stay in place.
        int i = this.type;
    }
}
