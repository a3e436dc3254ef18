/*
 * EditText that rules a horizontal line under each text line and carries the lines down to the
 * bottom of the view, then draws the text over them.
 */
package com.app.simple_notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LinedEditText extends AppCompatEditText {

    public final Rect clipRect;
    /**
     * Static, so every instance shares one Paint and each new instance resets it.
     */
    public static Paint linePaint;

    public LinedEditText( Context context, AttributeSet attrs ) {
        super( context, attrs );

        clipRect = new Rect();
        linePaint = new Paint();

        linePaint.setColor( Color.BLACK );
        linePaint.setStrokeWidth( 0F );
        linePaint.setStyle( Paint.Style.STROKE );
    }

    @Override
    public final void onDraw( Canvas canvas ) {
        final int lineHeight;
        final int lineCount;

        // Checked on every draw, so a change to hideLines shows at the next redraw; any nonzero
        // value draws the lines transparent.
        if ( MainActivity.hideLines == 0 )
            linePaint.setColor( Color.BLACK );
        else linePaint.setColor( Color.TRANSPARENT );

        // Baseline of the first line, while clipRect receives its left and right edges for the
        // rule width; with baseline 40, lineHeight 20 and height 100, five rules go at 40, 60, 80,
        // 100 and 120.
        int baseline = getLineBounds( 0, clipRect );
        lineHeight =  getLineHeight();

        // Fill the whole view with lines, even below the last text line.
        if ( lineHeight >= 1 )
            lineCount = Math.max( getLineCount(), getHeight() / lineHeight );
        else lineCount = getLineCount();

        for ( int i = 0; i < lineCount; i++ )
            canvas.drawLine( clipRect.left, baseline + i * lineHeight, clipRect.right, baseline + i * lineHeight, linePaint );

        super.onDraw( canvas );
    }
}
