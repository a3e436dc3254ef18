/*
 * Keeps one flag for whether list selection is hidden, set through setListSelectionHidden.
 */
package popup;

public final class DropDownList {
    public boolean listSelectionHidden;

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }
}
