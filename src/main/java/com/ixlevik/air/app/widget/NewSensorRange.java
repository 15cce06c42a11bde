/*
 * Draws a range bar: a background shape tinted with a given colour and a white dot placed along
 * the track by a fraction. setProgressAndColor stores the values and calls invalidate, and onDraw
 * paints from them. The dot geometry is computed on the first draw that has a colour and is kept
 * in centerY, trackStart and trackLength.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.uhooair.R;

public class NewSensorRange extends FrameLayout {
    private float fraction;
    private Drawable backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_back), dotDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_white);
    private int backColor, dotSize = getResources().getDimensionPixelSize(R.dimen.sensor_range_circle), centerY, trackStart, trackLength;

    public NewSensorRange(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSensorRange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FrameLayout skips onDraw by default; without this line nothing is painted.
        setWillNotDraw(false);
    }

    /**
     * A tint of 0 applies no filter. Any filter set earlier stays on the drawable. The dot passes
     * -1, which as an ARGB int is opaque white.
     */
    private void drawDrawable(Drawable drawable, Canvas canvas, int x1, int y1, int x2, int y2, int tint) {
        drawable.setBounds(x1, y1, x2, y2);
        if (tint != 0)
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
        drawable.draw(canvas);
    }

    public void setProgressAndColor(float progress, int color) {
        fraction = progress;
        backColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDrawable(backDrawable, canvas, 0, 0, getWidth(), getHeight(), backColor);
        // A colour of 0 draws the background untinted and draws no dot.
        if (backColor != 0) {
            // The geometry is recomputed only while centerY is 0, so later size changes are not
            // picked up. If (height - dotSize) / 2 is 0, it is recomputed on every draw.
            if (centerY == 0) {
                centerY = (getHeight() - dotSize) / 2;
                trackLength = getWidth() - dotSize * 2;
                trackStart = dotSize;
            }
            // Example: width 200, dotSize 20 gives trackStart 20 and trackLength 160. A fraction
            // of 0.5 gives x = 20 + 70 = 90, and 1.0 gives x = 160, so the dot spans 160..180.
            int x = trackStart + (int) ((trackLength - dotSize) * fraction);
            drawDrawable(dotDrawable, canvas, x, centerY, x + dotSize, centerY + dotSize, -1);
        }
    }

    /**
     * There is no invalidate here. The new size is used on the next draw, but trackStart and
     * trackLength keep values based on the old size once they are set.
     */
    public void setDotSize(int size) {
        dotSize = size;
    }
}
