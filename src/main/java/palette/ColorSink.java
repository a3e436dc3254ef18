/*
 * Callback that receives a chosen colour together with its animated and shouldFire flags.
 */
package palette;

public interface ColorSink {
    void onColorSelected(int color, boolean animated, boolean shouldFire);
}
