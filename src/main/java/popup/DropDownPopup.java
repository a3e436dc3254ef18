/*
 * Holds one DropDownList reference in a public field for callers to share.
 */
package popup;

public final class DropDownPopup {
    public DropDownList dropDownList;
}
