/*
 * Sends a picked color to a target chosen by kind. Kind 1 paints a View's background, kind 0
 * ignores the color, and any other kind passes the color and both flags to a ColorSink. The
 * three-argument constructor always builds kind 1 over the given view.
 */
package app.notepad.listeners;

import android.view.View;
import android.widget.TextView;

import dialogs.DialogHolder;
import palette.ColorSink;

import top.defaults.colorpicker.ColorObserver;

public final class ColorApplier implements ColorObserver {
    public final int kind;
    public final Object target;

    public ColorApplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void applyColor(int color, boolean animated, boolean shouldFire) {
        switch (kind) {
            case 0:
                break;

            case 1:
                ((View) target).setBackgroundColor(color);
                break;

            // Every kind other than 0 and 1 ends up here, so target must be a ColorSink or the
            // cast throws ClassCastException.
            default:
                ((ColorSink) target).onColorSelected(color, animated, shouldFire);
                return;
        }
    }

    public ColorApplier(DialogHolder holder, View target, TextView label) {
        this.kind = 1;
        this.target = target;
    }
}
