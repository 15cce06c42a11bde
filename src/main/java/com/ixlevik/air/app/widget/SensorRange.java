/*
 * Draws a horizontal range bar in three layers. First comes a background shape across the whole
 * view. Next is one tinted zone (left, center or right), picked by comparing the clamped value
 * with the low and high thresholds. Last is a thin white marker at the value's proportional
 * position. setValue stores the value and invalidates, which leads to onDraw; exceptions in the
 * zone and marker drawing are caught and logged, so the background still shows.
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

import app.devicesetup2.Logger;

public class SensorRange extends FrameLayout {

    private Drawable backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_back);
    private Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_left);
    private Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_right);
    private Drawable centerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_center);

    private float minValue;
    private float maxValue;
    private float lowThreshold;
    private float highThreshold;

    private float value;

    private int leftColor;
    private int centerColor;
    private int rightColor;

    private int barWidth = getResources().getDimensionPixelSize(R.dimen.main_card_sensorrange_value_bar_width);

    public SensorRange(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorRange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this the bar would never be painted.
        setWillNotDraw(false);
    }

    private void drawTinted(Drawable drawable,
                            Canvas canvas,
                            int left,
                            int top,
                            int right,
                            int bottom,
                            int color) {
        drawable.setBounds(left, top, right, bottom);
        // SRC_ATOP paints the color only where the shape already has pixels, so its outline and
        // transparency are kept.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw back
        backDrawable.setBounds(0, 0, getWidth(), getHeight());
        backDrawable.draw(canvas);

        try {
            // Math.abs keeps the range positive if min and max are reversed; a zero range would
            // divide by zero below, so only the background is drawn then.
            float range = Math.abs(maxValue - minValue);
            if (range > 0) {
                // Pixel x of the low threshold, and next of the high threshold measured back from
                // the right edge: width 300, range 0 to 100, low 20 and high 80 give left 60 and
                // right 240.
                int left = (int) (getWidth() * ((lowThreshold - minValue) / range));
                int right = getWidth() - (int) (getWidth() * ((maxValue - highThreshold) / range));
                float fValue = value < minValue ? minValue : value > maxValue ? maxValue : value;
                // Left edge of the marker, shifted so the barWidth-wide bar is centered on the
                // value: value 50 in that example with barWidth 6 gives 150 - 3 = 147.
                int sensorValue = (int) (getWidth() * ((fValue - minValue) / range) - (barWidth / 2));

                // Only one zone is tinted, and the high threshold is tested first, so a value
                // equal to highThreshold shows the right zone.
                if (fValue >= highThreshold) {
                    drawTinted(rightDrawable,
                            canvas,
                            right,
                            0,
                            getWidth(),
                            getHeight(),
                            rightColor);
                } else if (fValue >= lowThreshold) {
                    drawTinted(centerDrawable,
                            canvas,
                            left,
                            0,
                            right,
                            getHeight(),
                            centerColor);
                } else {
                    drawTinted(leftDrawable,
                            canvas,
                            0,
                            0,
                            left,
                            getHeight(),
                            leftColor);
                }

                // Drawn last so it sits over the zone; it reuses centerDrawable, replacing the
                // bounds and tint set for the zone.
                drawTinted(centerDrawable, canvas,
                            sensorValue, 0, sensorValue + barWidth, getHeight(), ContextCompat.getColor(getContext(), R.color.uhooWhite));
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }
}
