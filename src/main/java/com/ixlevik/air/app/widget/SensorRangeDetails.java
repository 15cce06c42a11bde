/*
 * Draws a bar split into three equal zones. For each zone a caller has added, it tints that zone
 * and puts a thumb at each of its two edges showing the bound value there. addPosition and
 * addPositions append to the zone list and overwrite the single shared set of range values and
 * colors, so the latest call's values apply to every listed zone. A thumb is a drawable with the
 * formatted number centered in it, widened for long text and kept inside the view.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Canvas;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SensorRangeDetails extends FrameLayout {

    public enum Position {
        MIN, CENTER, MAX
    }

    /**
     * Raw list of Position values, cast when iterated in onDraw; a zone added twice is drawn
     * twice.
     */
    private final List positions = new ArrayList();

    private float minValue;
    private float maxValue;
    private float lowThreshold;
    private float highThreshold;

    private int leftColor;
    private int centerColor;
    private int rightColor;

    private Paint textPaint = new Paint();

    private Drawable backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_back);
    private Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_left);
    private Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_right);
    private Drawable centerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensorrange_center);
    private Drawable thumbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_sensor_detail_thumb);

    private int textColor = ContextCompat.getColor(getContext(), R.color.text);

    private int barHeight = getResources().getDimensionPixelSize(R.dimen.main_card_sensorrange_height);
    private int thumbTextSize = getResources().getDimensionPixelSize(R.dimen.sensordetails_sensorrange_thumb_text);
    private int thumbPadding = getResources().getDimensionPixelSize(R.dimen.sensordetails_sensorrange_thumb_padding);

    private int thumbWidth;
    private int thumbHeight;


    public SensorRangeDetails(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorRangeDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        Rect r = new Rect();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setTextSize(thumbTextSize);
        textPaint.setColor(textColor);

        // Measuring a four-character sample fixes a minimum thumb size, so short numbers still get
        // a thumb of the same width.
        String test = "0000";
        textPaint.getTextBounds(test, 0, test.length(), r);

        // Both the minimum width and the fixed thumb height add padding on both sides of the
        // sample text.
        thumbWidth = r.width() + (thumbPadding * 2);
        thumbHeight = r.height() + (thumbPadding * 2);
        // The view is at least one thumb tall; onDraw centers the bar vertically inside that
        // height.
        setMinimumHeight(thumbHeight);
    }

    private void drawTinted(Drawable drawable,
                            Canvas canvas,
                            int left,
                            int top,
                            int right,
                            int bottom,
                            int color) {
        drawable.setBounds(left, top, right, bottom);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.draw(canvas);
    }

    /**
     * Centers a thumb on x = left. With view width 300, a 60 px thumb at 300 starts at 270, its
     * right edge reaches 330, and it is pulled back 30 to start at 240; a thumb at 0 would start
     * at -30 and is pinned to 0.
     */
    protected void drawThumb(Canvas canvas,
                           float value,
                           int left) {
        String text = ViewUtils.formatThreshold(value);
        Rect r = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), r);
        int width = r.width() + (thumbPadding * 2);
        if (width < thumbWidth) width = thumbWidth;
        left = left - width / 2;
        if (left < 0) {
            left = 0;
        } else {
            float right = left + width;
            if (right - getWidth() > 0) {
                left -= (right - getWidth());
            }
        }
        thumbDrawable.setBounds(left, 0, left + width, thumbHeight);
        thumbDrawable.draw(canvas);
        // Text is centered horizontally in the thumb; r.top is negative (glyph top above the
        // baseline), so subtracting it sets the baseline so the glyph top sits at the vertical
        // gap: thumbHeight 40, text height 20 and r.top -16 give 10 + 16 = 26.
        canvas.drawText(text, left + (width - r.width()) / 2, ((int) Math.ceil((thumbHeight - r.height()) / 2f)) - r.top, textPaint);
    }

    public void addPosition(Position position,
                            float minValue,
                            float maxValue,
                            float lowThreshold,
                            float highThreshold,
                            int leftColor,
                            int centerColor,
                            int rightColor) {
        // Earlier positions are kept; the range and colors replace those from any earlier call.
        positions.add(position);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.leftColor = leftColor;
        this.centerColor = centerColor;
        this.rightColor = rightColor;
        invalidate();
    }

    public void addPositions(Position[] positions,
                             float minValue,
                             float maxValue,
                             float lowThreshold,
                             float highThreshold,
                             int leftColor,
                             int centerColor,
                             int rightColor) {
        // Adds several zones at once, in array order, with the same overwrite of range and colors.
        this.positions.addAll(Arrays.asList(positions));
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.leftColor = leftColor;
        this.centerColor = centerColor;
        this.rightColor = rightColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the bar within the thumb height so thumbs sit over it.
        int top = (thumbHeight - barHeight) / 2;
        int bottom = top + barHeight;

        // Draw back
        backDrawable.setBounds(0, top, getWidth(), bottom);
        backDrawable.draw(canvas);

        try {
            // Skips zones and thumbs until the view has a laid-out width.
            if (getWidth() > 0) {
                // Width of one zone and x of the first boundary: width 300 gives boundaries at 100
                // and 200, and the integer division leaves any remainder to the last zone.
                int right = getWidth() / 3;

                for (Position position: (List<Position>) positions) {
                    switch (position) {
                        case MIN:
                            drawTinted(leftDrawable,
                                    canvas,
                                    0,
                                    top,
                                    right,
                                    bottom,
                                    leftColor);
                            drawThumb(canvas, minValue, 0);
                            // Boundary thumbs repeat when neighbouring zones are both listed: MIN
                            // and CENTER each draw the lowThreshold thumb at the same x.
                            drawThumb(canvas, lowThreshold, right);
                            break;
                        case CENTER:
                            drawTinted(centerDrawable,
                                    canvas,
                                    right,
                                    top,
                                    right * 2,
                                    bottom,
                                    centerColor);
                            drawThumb(canvas, lowThreshold, right);
                            drawThumb(canvas, highThreshold, right * 2);
                            break;
                        case MAX:
                            drawTinted(rightDrawable,
                                    canvas,
                                    right * 2,
                                    top,
                                    getWidth(),
                                    bottom,
                                    rightColor);
                            drawThumb(canvas, highThreshold, right * 2);
                            // A thumb centered on the right edge is pulled back by drawThumb so it
                            // ends at the view edge.
                            drawThumb(canvas, maxValue, getWidth());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

}
