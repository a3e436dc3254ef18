/*
 * Opens an edit dialog when a checklist item is long-pressed, prefilled with the text shown in the
 * row's NoteTextHolder. Mode 0 does this only while ShowSingleNote.editing is non-zero; any other
 * mode always does it. OK hands this listener, with its public adapter, holder, index and values,
 * and the EditText to DialogConfirmListener, using mode 2 for the first case and mode 3 for the
 * second. Cancel goes to DialogCloseListener mode 4 or 5.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

import adapters.ActivityListHolder;

import views.NoteTextHolder;

public final class NoteEditLongClickListener implements View.OnLongClickListener {
    public final BaseAdapter adapter;
    public final View anchor;
    public final Object holder;
    public final int index;
    public final int mode;
    public final String[] values;

    /**
     * adapter must be an ActivityListHolder and holder a NoteTextHolder, because onLongClick casts
     * them. anchor is searched for android.R.id.content to serve as the parent when the dialog
     * layout is inflated.
     */
    public NoteEditLongClickListener(BaseAdapter adapter, View anchor, Object holder, int index, String[] values, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.anchor = anchor;
        this.holder = holder;
        this.index = index;
        this.values = values;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch(this.mode) {
            case 0: {
                if(ShowSingleNote.editing != 0) {
                    ActivityListHolder listHolder = (ActivityListHolder)this.adapter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(listHolder.activity);
                    builder.setTitle(R.string.edit_item);
                    // The layout is inflated with attachToRoot false, so the content view only
                    // supplies layout parameters and the dialog owns the inflated view.
                    View dialogView = LayoutInflater.from(listHolder.activity).inflate(R.layout.dialog_edit_item, ((ViewGroup)this.anchor.findViewById(android.R.id.content)), false);
                    EditText editText = (EditText)dialogView.findViewById(R.id.edit_item_input);
                    NoteTextHolder textHolder = (NoteTextHolder)this.holder;
                    editText.setText(((TextView)textHolder.textView).getText());
                    builder.setView(dialogView);
                    builder.setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, editText, 2));
                    builder.setNegativeButton(android.R.string.cancel, new DialogCloseListener(4));
                    builder.show();
                }
                return false;
            }
            default: {
                ActivityListHolder listHolder = (ActivityListHolder)this.adapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(listHolder.activity);
                builder.setTitle(R.string.edit_item);
                View dialogView = LayoutInflater.from(listHolder.activity).inflate(R.layout.dialog_edit_item, ((ViewGroup)this.anchor.findViewById(android.R.id.content)), false);
                EditText editText = (EditText)dialogView.findViewById(R.id.edit_item_input);
                NoteTextHolder editHolder = (NoteTextHolder)this.holder;
                editText.setText(((TextView)editHolder.textView).getText());
                builder.setView(dialogView);
                builder.setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, editText, 3));
                builder.setNegativeButton(android.R.string.cancel, new DialogCloseListener(5));
                builder.show();
            }
        }
        // Returning false leaves the long press unconsumed, so a click can still follow it.
        return false;
    }
}
