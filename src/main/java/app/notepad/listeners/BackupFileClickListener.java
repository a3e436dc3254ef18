/*
 * Handles a tap on one backup file row of an ActivityListHolder, acting by mode: 0 opens a send
 * chooser limited to mail apps with the file attached, 1 opens a general share chooser, and any
 * other value asks before deleting. The file is owner.items.get(position) inside the backup folder
 * of the app's files directory, exposed to other apps through a FileProvider content URI. Deletion
 * runs in DialogActionListener mode 0, which gets this listener as its payload and reads owner and
 * position from it.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.simple_notepad.R;

import adapters.ActivityListHolder;

import java.io.File;

public final class BackupFileClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * owner and position are read directly by DialogActionListener mode 0 once deletion is
     * confirmed.
     */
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
                File file = new File(owner.activity.getFilesDir() + File.separator + "backup" + File.separator + owner.items.get(position));
                // The authority string has to match the FileProvider declared for the app, or no
                // URI can be built for the file.
                Uri uri = FileProvider.getUriForFile(owner.activity, "com.app.simple_notepad.fileprovider", file);
                try {
                    // Restricts the chooser to mail apps while still attaching the backup file
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                    mailIntent.setData(Uri.parse("mailto:"));
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.activity.getString(R.string.backup_mail_subject) + " - " + owner.activity.getString(R.string.app_name));
                    String text = owner.activity.getString(R.string.backup_mail_text);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                    sendIntent.setSelector(mailIntent);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    owner.activity.startActivity(Intent.createChooser(sendIntent, null));
                }
                catch(Throwable e) {
                    // Any Throwable raised while building or starting the chooser ends here and is
                    // shown as a long toast instead of propagating.
                    Toast toast = Toast.makeText(owner.activity, "Request failed try again: ", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            }
            case 1: {
                File file = new File(owner.activity.getFilesDir() + File.separator + "backup" + File.separator + owner.items.get(position));
                Uri uri = FileProvider.getUriForFile(owner.activity, "com.app.simple_notepad.fileprovider", file);
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // The generic binary type lets any app that accepts ACTION_SEND with a stream
                    // appear, unlike the mail-only selector used in mode 0.
                    sendIntent.setType("application/octet-stream");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.activity.getString(R.string.backup_mail_subject) + " - " + owner.activity.getString(R.string.app_name));
                    String text = owner.activity.getString(R.string.backup_mail_text);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    owner.activity.startActivity(Intent.createChooser(sendIntent, owner.activity.getString(R.string.share_backup)));
                }
                catch(Throwable e) {
                    Toast toast = Toast.makeText(owner.activity, "Request failed try again: ", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            }
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                builder.setTitle(owner.activity.getString(R.string.delete_title));
                builder.setMessage(R.string.delete_backup_question);
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                // Yes passes this listener to DialogActionListener mode 0, which deletes the file
                // and rebuilds the backup list; No goes to DialogCloseListener mode 1.
                builder.setPositiveButton(android.R.string.yes, new DialogActionListener(0, this));
                builder.setNegativeButton(android.R.string.no, new DialogCloseListener(1));
                builder.show();
            }
        }
    }
}
