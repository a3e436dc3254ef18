/*
 * Runs the positive button of several dialogs, with mode choosing the action and payload carrying
 * what that action needs. Mode 0 deletes a backup file and rebuilds Backup's file list. Mode 1
 * deletes a category and rewrites its saved list, and mode 2 deletes a note through its
 * NotesAdapter. Mode 3 stores the reported button in an AtomicInteger, mode 4 calls a Refresher,
 * and any other mode opens a fixed web link through LinkOpener. Each mode casts payload to its own
 * type, so the constructor's mode and the payload's class must agree or the cast fails.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.app.simple_notepad.Backup;
import com.app.simple_notepad.Categories;
import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

import intents.LinkOpener;
import intents.Refresher;
import helpers.ValueHolder;

import adapters.ActivityListHolder;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;

    public DialogActionListener(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                final BackupFileClickListener listener = (BackupFileClickListener)this.payload;
                ActivityListHolder owner = listener.owner;
                int position = listener.position;
                new File(owner.activity.getFilesDir() + File.separator + "backup" + File.separator + owner.items.get(position)).delete();
                // The name list is rebuilt from the folder on disk rather than edited in place, so
                // it shows exactly the files left after the delete.
                if(!Backup.backupFileNames.isEmpty()) {
                    Backup.backupFileNames.clear();
                }
                File[] files = new File(owner.activity.getFilesDir() + File.separator + "backup").listFiles();
                Log.d("Files", "Size: " + files.length);
                for(int i = 0; i < files.length; ++i) {
                    Log.d("Files", "FileName:" + files[i].getName());
                    Backup.backupFileNames.add(files[i].getName());
                }
                Backup.backupAdapter.notifyDataSetChanged();
                Backup.backupGrid.invalidateViews();
                break;
            }
            case 1: {
                final ItemActionClickListener listener = (ItemActionClickListener)this.payload;
                Categories.categoryNames.remove(listener.position);
                CategoryAdapter categoryAdapter = (CategoryAdapter)listener.payload;
                // Saved categories are keyed "0", "1", and so on by list index. After one is
                // removed, every key is cleared and rewritten so the keys stay contiguous;
                // removing index 1 from [a, b, c] stores 0→a and 1→c.
                categoryAdapter.prefsEditor = categoryAdapter.activity.getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE).edit();
                categoryAdapter.prefsEditor.clear().apply();
                for(int index = 0; index < Categories.categoryNames.size(); ++index) {
                    categoryAdapter.prefsEditor.putString(String.valueOf(index), Categories.categoryNames.get(index));
                    categoryAdapter.prefsEditor.commit();
                }
                // The list is then reloaded from the preferences by reading keys 0 to size-1;
                // String.valueOf(0) is only the fallback for a missing key.
                Categories.categoryNames.clear();
                SharedPreferences sharedPreferences = categoryAdapter.activity.getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE);
                for(int index = 0; index < sharedPreferences.getAll().size(); ++index) {
                    Categories.categoryNames.add(sharedPreferences.getString(String.valueOf(index), String.valueOf(0)));
                }
                MainActivity.scrollTarget = 0;
                Categories.categoryAdapter.notifyDataSetChanged();
                Context context = categoryAdapter.activity;
                Toast toast = Toast.makeText(context, context.getString(R.string.category_deleted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            }
            case 2: {
                final NoteItemClickListener listener = (NoteItemClickListener)this.payload;
                final NotesAdapter adapter = listener.owner;
                // The note's adapter position is read from its view holder when the dialog is
                // confirmed, so it follows any shift since the row was bound.
                adapter.notes.remove(listener.viewHolder.getAbsoluteAdapterPosition());
                // saveNotes then loadNotes persist the shortened list and reload it before
                // MainActivity's list and counts are refreshed.
                adapter.saveNotes();
                adapter.loadNotes();
                MainActivity.notesAdapter.notifyDataSetChanged();
                MainActivity.notesRecycler.invalidate();
                MainActivity.updateCounts();
                Context context = adapter.activity;
                Toast toast = Toast.makeText(context, context.getString(R.string.note_deleted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            }
            case 3: {
                ((AtomicInteger)this.payload).set(which);
                break;
            }
            case 4: {
                ((Refresher)this.payload).refresh();
                break;
            }
            default: {
                LinkOpener.openLink(((ValueHolder)this.payload).context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
            }
        }
    }
}
