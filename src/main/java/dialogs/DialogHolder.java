package dialogs;

import android.widget.PopupWindow;

/**
 * Holds the colour popup of Settings so that its buttons can close it.
 */
public final class DialogHolder {
    public PopupWindow content;

    /**
     * The caller's two values are not read by this app.
     */
    public DialogHolder(int kind, boolean shown) {
    }
}
