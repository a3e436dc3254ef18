/*
 * Negative-button handler shared by many dialogs, picked by type: 0, 2, 4, 5, 8 and 9 cancel the
 * dialog, 6 dismisses it, and 1, 3, 7 or any other value do nothing here.
 */
package app.notepad.listeners;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogCloseListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 8:
                dialogInterface.cancel();
                return;
            case 1:
            case 3:
            case 7:
                return;
            case 6:
                // Unlike cancel, dismiss closes the dialog without calling its cancel listener.
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }
}
