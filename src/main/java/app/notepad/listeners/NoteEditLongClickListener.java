package app.notepad.listeners;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.ShowSingleNote;

import adapters.ActivityListHolder;

import views.NoteTextHolder;

/**
 * A long press on a checklist entry opens an edit dialog prefilled with the entry's text. Mode 0
 * works in ShowSingleNote and other modes work in AddSimpleNote.
 */
public final class NoteEditLongClickListener implements View.OnLongClickListener {
    public final BaseAdapter adapter;
    public final View anchor;
    public final Object holder;
    public final int index;
    public final int mode;
    public final String[] values;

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
                // In ShowSingleNote the dialog opens only while editing is non-zero. Otherwise the
                // long press does nothing.
                if(ShowSingleNote.editing != 0) {
                    ActivityListHolder listHolder = (ActivityListHolder)this.adapter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ShowSingleNote)listHolder.activity));
                    builder.setTitle(2131951961);
                    // The anchor's container is passed only to supply layout params. attachToRoot
                    // is false, so the dialog view is not added to it.
                    View dialogView = LayoutInflater.from(((ShowSingleNote)listHolder.activity)).inflate(2131558554, ((ViewGroup)this.anchor.findViewById(0x1020002)), false);
                    EditText editText = (EditText)dialogView.findViewById(2131362247);
                    NoteTextHolder textHolder = (NoteTextHolder)this.holder;
                    editText.setText(((TextView)textHolder.textView).getText());
                    builder.setView(dialogView);
                    // DialogConfirmListener gets this listener and the EditText to write the
                    // edited text back. Mode 2 is used here for ShowSingleNote and mode 3 for
                    // AddSimpleNote.
                    builder.setPositiveButton(0x104000A, new DialogConfirmListener(this, editText, 2));
                    builder.setNegativeButton(0x1040000, new DialogCloseListener(4));
                    builder.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
            default: {
                ActivityListHolder listHolder = (ActivityListHolder)this.adapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(((AddSimpleNote)listHolder.activity));
                builder.setTitle(2131951961);
                View dialogView = LayoutInflater.from(((AddSimpleNote)listHolder.activity)).inflate(2131558554, ((ViewGroup)this.anchor.findViewById(0x1020002)), false);
                EditText editText = (EditText)dialogView.findViewById(2131362247);
                NoteTextHolder editHolder = (NoteTextHolder)this.holder;
                editText.setText(((TextView)editHolder.textView).getText());
                builder.setView(dialogView);
                builder.setPositiveButton(0x104000A, new DialogConfirmListener(this, editText, 3));
                builder.setNegativeButton(0x1040000, new DialogCloseListener(5));
                builder.show();
            }
        }
        return false;
    }
}
