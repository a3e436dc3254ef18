package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.notepad.listeners.BackupFileClickListener;
import app.notepad.listeners.ItemActionClickListener;
import app.notepad.listeners.ItemRemoveClickListener;
import app.notepad.listeners.NoteEditLongClickListener;

import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

import java.util.ArrayList;

import views.NoteTextHolder;

/**
 * Rows of the three item grids, chosen by mode: 1 the backup files in Backup, 2 the checklist in
 * ShowSingleNote, 3 the items of a new list in AddSimpleNote. A list item is stored as the flag
 * "1" (ticked) or "0", the separator "!@#,s!@#,s" and the text.
 */
public final class ActivityListHolder extends BaseAdapter {
    public static LayoutInflater inflater;
    public final int mode;
    public ArrayList items;
    public Activity activity;

    public ActivityListHolder(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (mode == 1) {
            View row = convertView != null ? convertView : inflater.inflate(R.layout.backup_item, parent, false);
            ((TextView) row.findViewById(R.id.backupName)).setText((String) items.get(position));
            row.findViewById(R.id.mailBackup).setOnClickListener(new BackupFileClickListener(this, position, 0));
            row.findViewById(R.id.shareBackup).setOnClickListener(new BackupFileClickListener(this, position, 1));
            row.findViewById(R.id.deleteBackup).setOnClickListener(new BackupFileClickListener(this, position, 2));
            return row;
        }
        // The listeners take 0 for ShowSingleNote and 1 for AddSimpleNote.
        int listMode = mode == 2 ? 0 : 1;
        String[] parts = ((String) items.get(position)).split("!@#,s!@#,s");
        View row = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
        NoteTextHolder rowHolder = new NoteTextHolder();
        rowHolder.textView = row.findViewById(R.id.itemText);
        ((TextView) rowHolder.textView).setText(parts[1]);
        CheckBox checkBox = row.findViewById(R.id.itemCheck);
        checkBox.setChecked(parts[0].equals("1"));
        checkBox.setOnClickListener(new ItemActionClickListener(position, listMode, parts));
        View removeButton = row.findViewById(R.id.removeItem);
        removeButton.setOnClickListener(new ItemRemoveClickListener(position, listMode));
        // A checklist only offers removal while its note is being edited.
        removeButton.setVisibility(mode == 2 && ShowSingleNote.editing == 0 ? View.GONE : View.VISIBLE);
        row.setOnLongClickListener(new NoteEditLongClickListener(this, row, rowHolder, position, parts, listMode));
        return row;
    }
}
