// Replacement for the colour picker library, written for this app: what hears a picked colour.
package top.defaults.colorpicker;

public interface ColorObserver {
    void applyColor(int color, boolean fromUser, boolean shouldPropagate);
}
