package app.notepad.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.simple_notepad.Backup;

import adapters.ActivityListHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles taps on a backup-file entry. Mode 0 sends the file by mail, mode 1 shares it through any
 * app, and any other mode asks before deleting it.
 */
public final class BackupFileClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityListHolder owner;
    public final int position;

    public BackupFileClickListener(ActivityListHolder owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                ActivityListHolder owner = this.owner;
                int position = this.position;
                // The file name is read from owner.items at the position fixed when this listener
                // was made, so the list must still match the backup folder at tap time.
                File file = new File(((Backup)owner.activity).getFilesDir() + File.separator + "backup" + File.separator + ((ArrayList)owner.items).get(position));
                new ArrayList();
                // This call sits outside the try block, so a failure to map the file to a content
                // URI is not turned into the toast.
                Uri uri = FileProvider.getUriForFile(((Backup)owner.activity), "com.app.simple_notepad.fileprovider", file);
                try {
                    // Restricts the chooser to mail apps while still attaching the backup file
                    Intent mailIntent = new Intent("android.intent.action.SENDTO");
                    mailIntent.setData(Uri.parse("mailto:"));
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.SUBJECT", ((Backup)owner.activity).getString(2131951668) + " - " + ((Backup)owner.activity).getString(2131951659));
                    String text = ((Backup)owner.activity).getString(2131951734);
                    sendIntent.putExtra("android.intent.extra.TEXT", text);
                    sendIntent.setSelector(mailIntent);
                    // STREAM carries a content URI, so the receiving app reads the file through
                    // the provider rather than by a file path.
                    sendIntent.putExtra("android.intent.extra.STREAM", uri);
                    ((Backup)owner.activity).startActivity(Intent.createChooser(sendIntent, null));
                }
                catch(Throwable e) {
                    // Any failure while building or launching the chooser shows this toast and
                    // does not propagate.
                    Toast toast = Toast.makeText(((Backup)owner.activity), "Request failed try again: ", 1);
                    toast.show();
                }
                return;
            }
            case 1: {
                ActivityListHolder owner = this.owner;
                int position = this.position;
                File file = new File(((Backup)owner.activity).getFilesDir() + File.separator + "backup" + File.separator + ((ArrayList)owner.items).get(position));
                new ArrayList();
                Uri uri = FileProvider.getUriForFile(((Backup)owner.activity), "com.app.simple_notepad.fileprovider", file);
                try {
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    // A generic binary type lets any app that accepts files appear in the chooser,
                    // not only mail apps.
                    sendIntent.setType("application/octet-stream");
                    new StringBuilder((String)((ArrayList)owner.items).get(position));
                    sendIntent.putExtra("android.intent.extra.SUBJECT", ((Backup)owner.activity).getString(2131951668) + " - " + ((Backup)owner.activity).getString(2131951659));
                    String text = ((Backup)owner.activity).getString(2131951734);
                    sendIntent.putExtra("android.intent.extra.TEXT", text);
                    sendIntent.putExtra("android.intent.extra.STREAM", uri);
                    Backup backup = (Backup)owner.activity;
                    backup.startActivity(Intent.createChooser(sendIntent, backup.getString(2131951983)));
                }
                catch(Throwable e) {
                    Toast toast = Toast.makeText(((Backup)owner.activity), "Request failed try again: ", 1);
                    toast.show();
                }
                return;
            }
            default: {
                ActivityListHolder owner = this.owner;
                AlertDialog.Builder builder = new AlertDialog.Builder(((Backup)owner.activity));
                builder.setTitle(((Backup)owner.activity).getString(2131951723));
                builder.setMessage(2131951731);
                builder.setCancelable(false);
                // Passing this lets DialogActionListener mode 0 read owner and position, so it
                // deletes the same file that was tapped.
                builder.setPositiveButton(android.R.string.yes, new DialogActionListener(0, this));
                builder.setNegativeButton(android.R.string.no, new DialogCloseListener(1));
                builder.show();
            }
        }
    }
}
