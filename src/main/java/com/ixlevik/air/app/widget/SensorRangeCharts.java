/*
 * Draws a chart-style range in three stacked rows: a bold value label on top, a bar split into
 * three equal segments in the middle, and the two threshold labels below. The segment holding the
 * clamped value is drawn fully opaque and the other two faint. White dividers mark the segment
 * boundaries, and a white circle marks the value at chartPadding plus fraction of a segment past
 * that segment's start. Every element is recomputed from the fields on each onDraw call; failures
 * past the background are caught and logged.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.uhooair.R;

import app.devicesetup2.Logger;
import app.ui.state.ViewUtils;

public class SensorRangeCharts extends FrameLayout {

    private Drawable backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_back);
    private Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_left);
    private Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_right);
    private Drawable centerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_center);
    private Drawable markerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_white);

    private float lowThreshold;
    private float highThreshold;

    private float minValue;
    private float maxValue;

    private float fraction;

    private float value;

    private int leftColor;
    private int centerColor;
    private int rightColor;

    private int textColor = ContextCompat.getColor(getContext(), R.color.text);
    private int grayColor = ContextCompat.getColor(getContext(), R.color.textGrayLight);
    private int markerColor = ContextCompat.getColor(getContext(), R.color.uhooWhite);

    private int barHeight = getResources().getDimensionPixelSize(R.dimen.main_card_sensorrange_height);
    private int chartPadding = getResources().getDimensionPixelSize(R.dimen.device_chart_padding);
    private int circleSize = getResources().getDimensionPixelSize(R.dimen.sensor_range_circle);
    private int thresholdWidth = getResources().getDimensionPixelSize(R.dimen.device_chart_threshold_bar_width);
    private int textSize = getResources().getDimensionPixelSize(R.dimen.text);
    private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.device_chart_value_stroke);
    private int smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_small2);
    /**
     * Label rows are 1.3 times their text size to leave room around each label.
     */
    private int smallLineHeight = (int) (smallTextSize * 1.3f);

    private int lineHeight = (int) (textSize * 1.3f);

    public SensorRangeCharts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorRangeCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // Reserves the value-label row, the bar and the threshold-label row.
        setMinimumHeight(lineHeight + barHeight + smallLineHeight);
    }

    private void drawSegment(Drawable drawable,
                             Canvas canvas,
                             int left,
                             int top,
                             int right,
                             int bottom,
                             int color, boolean opaque) {
        // Alpha persists on the drawable objects between calls, so it is set on both branches;
        // otherwise a faint alpha from one draw would carry into the next. 40 of 255 is roughly 16
        // percent opacity.
        if (!opaque) {
            drawable.setAlpha(40);
        } else {
            drawable.setAlpha(255);
        }
        drawable.setBounds(left, top, right, bottom);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.draw(canvas);
    }

    private void drawOpaque(Drawable drawable,
                             Canvas canvas,
                             int left,
                             int top,
                             int right,
                             int bottom,
                             int color) {
        drawSegment(drawable, canvas, left, top, right, bottom, color, true);
    }

    /**
     * Centers text on the given x, pins it to 0 when it would start left of the view, and pulls it
     * left by the overflow plus chartPadding when it would pass the right edge: width 300, center
     * 300 and 40 px text give left 280, right 320, overflow 20, and with padding 8 a final left of
     * 252.
     */
    private void drawLabel(String text, int center, int top, Canvas canvas, Paint paint) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        float left = center - r.width() / 2;
        if (left < 0) {
            left = 0;
        } else {
            float right = left + r.width();
            if (right - getWidth() > 0) {
                left -= (right - getWidth()) + chartPadding;
            }
        }
        // The r.height() terms cancel, so the baseline always sits textSize below top.
        canvas.drawText(text, left, top + r.height() + (textSize - r.height()), paint);
    }

    private void drawThresholdLabels(Canvas canvas, int left, int right, int y) {
        Paint threshColor = new Paint();
        threshColor.setFlags(Paint.ANTI_ALIAS_FLAG);
        threshColor.setTextSize(smallTextSize);
        threshColor.setColor(grayColor);
        drawLabel(ViewUtils.formatThreshold(lowThreshold), left, y, canvas, threshColor);
        drawLabel(ViewUtils.formatThreshold(highThreshold), right, y, canvas, threshColor);
    }

    private void drawValueLabel(Canvas canvas, int center) {
        String text = ViewUtils.formatThreshold(value);
        // The white stroked copy is drawn first and the filled text over it, outlining the label
        // against whatever lies beneath.
        Paint whiteStroke = new Paint();
        whiteStroke.setStyle(Paint.Style.STROKE);
        whiteStroke.setStrokeWidth(strokeWidth);
        whiteStroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        whiteStroke.setTextSize(textSize);
        whiteStroke.setColor(Color.WHITE);
        drawLabel(text, center, 0, canvas, whiteStroke);

        Paint textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        drawLabel(text, center, 0, canvas, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw back
        int top = lineHeight;
        backDrawable.setBounds(0, top, getWidth(), top + barHeight);
        backDrawable.draw(canvas);

        try {
            float range = Math.abs(maxValue - minValue);
            if (range > 0) {
                // Segment width ignores the value: width 330 with padding 15 gives segments of
                // 100, so the boundaries fall at 100 and 200.
                int segment = (getWidth() - (chartPadding * 2)) / 3;
                int right = segment * 2;

                float fValue = value < minValue ? minValue : value > maxValue ? maxValue : value;
                int sensorValue;
                Drawable drawable;
                // The segment is chosen by the thresholds, not by the value's share of the range;
                // sensorValue becomes that segment's start x (0, segment or 2 * segment) and
                // fraction places the marker within it.
                if (fValue >= highThreshold) {
                    drawable = rightDrawable;
                    sensorValue = right;
                } else if (fValue >= lowThreshold) {
                    drawable = centerDrawable;
                    sensorValue = segment;
                } else {
                    drawable = leftDrawable;
                    sensorValue = 0;
                }

                int bottom = top + barHeight;

                // All three segments are drawn and only the one holding the value is opaque; the
                // right segment runs to the full width, so it also covers both paddings and any
                // remainder from the division.
                drawSegment(leftDrawable, canvas, 0, top, segment, bottom, leftColor, drawable == leftDrawable);
                drawSegment(centerDrawable, canvas, segment, top, right, bottom, centerColor, drawable == centerDrawable);
                drawSegment(rightDrawable, canvas, right, top, getWidth(), bottom, rightColor, drawable == rightDrawable);

                // Dividers are thresholdWidth wide and centered on each boundary; left and right
                // now hold their left edges.
                int left = segment - (thresholdWidth / 2);
                right -= (thresholdWidth / 2);
                drawOpaque(centerDrawable, canvas, left, top, segment + (thresholdWidth / 2), bottom, markerColor);
                drawOpaque(centerDrawable, canvas, right, top, (segment * 2) + (thresholdWidth / 2), bottom, markerColor);

                // Centers the circle vertically in the bar.
                int circleTop = top + (barHeight - circleSize) / 2;
                int offset2 = circleSize / 2;
                // Example: segment 100, padding 15, a value in the center segment and fraction 0.5
                // give 100 + 15 + 50 = 165.
                int center = (int) (sensorValue + (chartPadding + fraction * segment));

                drawOpaque(markerDrawable, canvas, center - offset2, circleTop, center + offset2, circleTop + circleSize, markerColor);

                // Labels are passed the marker left edges, not the boundaries, so they sit half a
                // marker width left. They go on the label line below the bar; drawLabel puts the
                // baseline textSize below y, so it lands on the bottom of that line.
                drawThresholdLabels(canvas, left, right, bottom + (smallLineHeight - textSize));

                // Drawn last so the value label lies over the bar and marker.
                drawValueLabel(canvas, center);
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

}
