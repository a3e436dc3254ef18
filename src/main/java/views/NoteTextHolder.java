package views;

import android.view.View;

/**
 * The text view of one item row, read by the item's edit dialog.
 */
public final class NoteTextHolder {
    public View textView;
}
