/*
 * Runnable posted to the backup grid that selects the row at one less than the file count, so with
 * 5 files it selects position 4. Both types do the same.
 */
package app.notepad.listeners;

import com.app.simple_notepad.Backup;

import java.io.File;

public final class ScrollToLastRunnable implements Runnable {
    public final int type;
    public final File[] files;

    public ScrollToLastRunnable(File[] files, int type) {
        this.type = type;
        this.files = files;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Backup.backupGrid.setSelection(this.files.length - 1);
                return;
            default:
                Backup.backupGrid.setSelection(this.files.length - 1);
                return;
        }
    }
}
