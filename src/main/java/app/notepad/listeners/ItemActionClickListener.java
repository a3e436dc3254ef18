/*
 * Handles taps on checklist rows and on category delete icons. Modes 0 and 1 read the tapped
 * CompoundButton's checked state and rewrite the item at position, in
 * ShowSingleNote.checklistItems or in AddSimpleNote.noteItems. The new value is the flag "1" or
 * "0", then "!@#,s!@#,s", then the item text from payload[1]. Mode 2, set by the CategoryAdapter
 * constructor, asks before deleting a category and passes this listener to DialogActionListener
 * mode 1, which reads position and payload from it.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final int position;

    /**
     * payload is the row's field array: index 0 holds the checked flag and index 1 the item text.
     */
    public ItemActionClickListener(int position, int mode, String[] payload) {
        this.mode = mode;
        this.position = position;
        this.payload = payload;
    }

    public ItemActionClickListener(CategoryAdapter categoryAdapter, int position) {
        this.mode = 2;
        this.payload = categoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The row's fields are updated too, so that an edit of a checklist item keeps its tick.
        if(this.mode < 2) ((String[])this.payload)[0] = ((CompoundButton)view).isChecked() ? "1" : "0";
        switch(this.mode) {
            case 0: {
                if(((CompoundButton)view).isChecked()) {
                    // For example, a checked item with text "milk" is stored as "1!@#,s!@#,smilk".
                    ShowSingleNote.checklistItems.set(this.position, "1!@#,s!@#,s" + ((String[])this.payload)[1]);
                    return;
                }
                ShowSingleNote.checklistItems.set(this.position, "0!@#,s!@#,s" + ((String[])this.payload)[1]);
                return;
            }
            case 1: {
                if(((CompoundButton)view).isChecked()) {
                    AddSimpleNote.noteItems.set(this.position, "1!@#,s!@#,s" + ((String[])this.payload)[1]);
                    return;
                }
                AddSimpleNote.noteItems.set(this.position, "0!@#,s!@#,s" + ((String[])this.payload)[1]);
                return;
            }
            default: {
                CategoryAdapter categoryAdapter = (CategoryAdapter)this.payload;
                AlertDialog.Builder builder = new AlertDialog.Builder(categoryAdapter.activity);
                builder.setTitle(categoryAdapter.activity.getString(R.string.delete_title));
                builder.setMessage(categoryAdapter.activity.getString(R.string.delete_category_question));
                // Not cancelable, so only Yes or No closes it; No goes to DialogCloseListener mode
                // 3.
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.yes, new DialogActionListener(1, this));
                builder.setNegativeButton(android.R.string.no, new DialogCloseListener(3));
                builder.show();
                return;
            }
        }
    }
}
