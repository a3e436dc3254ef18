/*
 * Records the choices of the note editor's spinners in AddSimpleNote's fields: type 0 sets
 * noteColor, 1 sets noteMarker and any other type sets noteCategory.
 */
package app.notepad.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.app.simple_notepad.AddSimpleNote;

public final class NoteSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final AddSimpleNote activity;

    public NoteSpinnerSelectionListener(AddSimpleNote addSimpleNote, int type) {
        this.type = type;
        this.activity = addSimpleNote;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0:
                // Color and marker are stored as the selected position in text form, so the fourth
                // entry gives "3"; the category is stored as the entry's own text.
                this.activity.noteColor = String.valueOf(adapterView.getSelectedItemPosition());
                return;
            case 1:
                this.activity.noteMarker = String.valueOf(adapterView.getSelectedItemPosition());
                return;
            default:
                this.activity.noteCategory = adapterView.getItemAtPosition(position).toString();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
