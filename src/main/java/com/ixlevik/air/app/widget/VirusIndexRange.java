/*
 * Draws a bar divided into equal-width bands, each tinted with its band's color, and labels band
 * bounds with value thumbs. setBands stores the bands and a selected value and invalidates. With
 * no selection (-1), both bounds of each highlighted band get thumbs. Otherwise any bound equal to
 * the selection gets a thumb aligned to its band edge, and a band strictly containing it gets a
 * centered thumb showing the selection.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.uhooair.R;

import app.devicesetup2.Logger;
import app.ui.state.ViewUtils;

public class VirusIndexRange extends FrameLayout {

    /**
     * One band: an integer value interval, its tint color, and whether its bounds are labelled
     * when nothing is selected; the three-argument constructor leaves highlight false.
     */
    public static class Band {
        boolean highlight;
        int low;
        int high;
        int color;

        public Band(int low, int high, int color) {
            this.low = low;
            this.high = high;
            this.color = color;
        }

        public Band(boolean highlight, int low, int high, int color) {
            this.highlight = highlight;
            this.low = low;
            this.high = high;
            this.color = color;
        }
    }

    private Band[] bands;

    /**
     * -1 means no selection and switches the thumbs to the highlight flags.
     */
    private int selected = -1;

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

    public VirusIndexRange(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirusIndexRange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        Rect r = new Rect();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setTextSize(thumbTextSize);
        textPaint.setColor(textColor);

        String test = "0000";
        textPaint.getTextBounds(test, 0, test.length(), r);

        // This floor adds one padding to the sample width, while drawThumb adds two to the
        // measured text, so it only widens text narrower than the sample minus one padding.
        thumbWidth = r.width() + thumbPadding;
        thumbHeight = r.height() + (thumbPadding * 2);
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
     * value is the number shown; left is the anchor x, read according to position.
     */
    protected void drawThumb(Canvas canvas,
                           float value,
                           int left,
                           int position) {
        String text = ViewUtils.formatThreshold(value);
        Rect r = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), r);
        int width = r.width() + (thumbPadding * 2);
        if (width < thumbWidth) width = thumbWidth;
        // LEFT keeps the thumb starting at x, RIGHT ends it at x, and any other gravity centers
        // it; the clamping after keeps it inside the view.
        switch (position) {
            case Gravity.LEFT: break;
            case Gravity.RIGHT: left = left - width; break;
            default: left = left - width / 2;
        }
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
        canvas.drawText(text, left + (width - r.width()) / 2, ((int) Math.ceil((thumbHeight - r.height()) / 2f)) - r.top, textPaint);
    }

    public void setBands(int selectedValue, Band... bands) {
        this.selected = selectedValue;
        this.bands = bands;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int top = (thumbHeight - barHeight) / 2;
        int bottom = top + barHeight;

        // Draw back
        backDrawable.setBounds(0, top, getWidth(), bottom);
        backDrawable.draw(canvas);

        try {
            // bands is null until setBands runs; the exception from reading its length is caught
            // below and logged, leaving only the background.
            if (getWidth() > 0 && bands.length > 0) {
                // Integer division: width 310 with three bands gives 103 per band, and the last
                // band is drawn to the full width, spanning 206 to 310.
                int bandWidth = getWidth() / bands.length;

                for (int i = 0; i < bands.length; i++) {
                    Band b = bands[i];

                    // The first band uses the left shape, the last the right, others the center
                    // one; a single band gets only the left shape across bandWidth, which is then
                    // the full width.
                    if (i == 0) {
                        drawTinted(leftDrawable,
                                canvas,
                                0,
                                top,
                                bandWidth,
                                bottom,
                                b.color);
                    } else if (i < bands.length - 1) {
                        drawTinted(centerDrawable,
                                canvas,
                                i * bandWidth,
                                top,
                                (i + 1) * bandWidth,
                                bottom,
                                b.color);
                    } else {
                        drawTinted(rightDrawable,
                                canvas,
                                i * bandWidth,
                                top,
                                getWidth(),
                                bottom,
                                b.color);
                    }

                    // A shared boundary gets a thumb from each band: width 300, bands 0-2 and 2-5
                    // and selection 2 give a first-band thumb ending at x 150 and a second-band
                    // thumb starting at 150, side by side.
                    if (selected == b.low || (selected == -1 && b.highlight)) {
                        drawThumb(canvas, b.low, i * bandWidth, Gravity.LEFT);
                    }

                    if (selected == b.high || (selected == -1 && b.highlight)) {
                        drawThumb(canvas, b.high, (i + 1) * bandWidth, Gravity.RIGHT);
                    }

                    // Strict comparison: a selection equal to a bound is shown only by the edge
                    // thumbs above.
                    if (selected > b.low && selected < b.high) {
                        drawThumb(canvas, selected, (i * bandWidth) + (bandWidth/2), Gravity.CENTER);
                    }
                }
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

}
