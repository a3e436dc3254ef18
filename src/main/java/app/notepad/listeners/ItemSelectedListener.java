/*
 * Reacts to a selection in an AdapterView in one of two ways. Mode 0 copies the selected item's
 * text into the NotesAdapter reached through a SettingsClickHandler's target, and
 * NoteSaveDialogListener later writes it into the note as lastValue. Any other mode makes a
 * DropDownPopup's list show its selection again.
 */
package app.notepad.listeners;

import android.view.View;
import android.widget.AdapterView;

import popup.DropDownList;
import popup.DropDownPopup;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object source;

    public ItemSelectedListener(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch(this.mode) {
            case 0: {
                ((NotesAdapter)((SettingsClickHandler)this.source).target).lastValue = adapterView.getItemAtPosition(position).toString();
                return;
            }
            default: {
                // The popup is left untouched for an invalid position.
                if(position == AdapterView.INVALID_POSITION) {
                    return;
                }
                DropDownList dropDownList = ((DropDownPopup)this.source).dropDownList;
                if(dropDownList != null) {
                    // Nothing happens when the popup has no list yet.
                    dropDownList.setListSelectionHidden(false);
                    return;
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
