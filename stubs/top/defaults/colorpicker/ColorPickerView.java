// Replacement for the colour picker library, written for this app: a field of hues from left to
// right, darker towards the bottom when brightness is on. A touch picks the colour under it and
// tells every subscribed observer.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final ArrayList<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint();
    private int color = Color.GRAY;
    private boolean brightnessEnabled = true, alphaEnabled, onlyUpdateOnTouchEventUp;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
    }

    public void setEnabledBrightness(boolean enabled) {
        brightnessEnabled = enabled;
        invalidate();
    }

    /**
     * With alpha on, a picked colour keeps the alpha of the current one; otherwise it is opaque.
     */
    public void setEnabledAlpha(boolean enabled) {
        alphaEnabled = enabled;
    }

    public void setOnlyUpdateOnTouchEventUp(boolean onlyUp) {
        onlyUpdateOnTouchEventUp = onlyUp;
    }

    /**
     * Subscribes an observer to the colours picked from now on.
     */
    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (brightnessEnabled) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float hue = 360f * Math.min(Math.max(event.getX() / getWidth(), 0f), 1f);
        float value = brightnessEnabled ? 1f - Math.min(Math.max(event.getY() / getHeight(), 0f), 1f) : 1f;
        color = Color.HSVToColor(alphaEnabled ? Color.alpha(color) : 0xFF, new float[] {hue % 360f, 1f, value});
        if (!onlyUpdateOnTouchEventUp || event.getAction() == MotionEvent.ACTION_UP) {
            for (ColorObserver observer : observers) observer.applyColor(color, true, true);
        }
        return true;
    }
}
