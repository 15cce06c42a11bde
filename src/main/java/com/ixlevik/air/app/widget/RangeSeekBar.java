/*
 * Keeps both thumbs' values in one array and the gesture state in dragged and moved. onTouchEvent
 * changes the values and invalidates, and onDraw maps each value to an x position through xOf and
 * records the thumb's drawn bounds. valueAt is the inverse of xOf: it snaps a touch position to
 * multiples of scaleStep and clamps it into the scale.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar over a scale (scaleRangeMin to scaleRangeMax, in steps of scaleStep) with two
 * thumbs, the lower and the upper value. Dragging moves the nearest thumb and reports it to the
 * change listener; a tap on a thumb reports it to the click listener, any touch to onSeekBarTouched.
 */
public class RangeSeekBar extends View {

    public interface OnSeekBarTouchListener {
        void onSeekBarTouched(RangeSeekBar seekBar);

        void onThumbClicked(RangeSeekBar seekBar, SeekBarThumb thumb, int thumbIndex);
    }

    public interface OnThumbChangeListener {
        void onThumbMoved(RangeSeekBar seekBar, SeekBarThumb thumb, int index);
    }

    /** One thumb: its value on the scale and where it was last drawn. */
    public static class SeekBarThumb {
        private float value;
        private final Rect rect = new Rect();

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public Rect getRect() {
            return rect;
        }
    }

    private final SeekBarThumb[] thumbs = {new SeekBarThumb(), new SeekBarThumb()};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scaleRangeMin = 0f;
    private float scaleRangeMax = 100f;
    private float scaleStep = 1f;
    private OnThumbChangeListener changeListener;
    private OnSeekBarTouchListener thumbClickListener;
    /**
     * Index of the thumb under the current gesture, or -1 when no gesture is active; moved records
     * whether that gesture changed a value, which tells a drag from a tap.
     */
    private int dragged = -1;
    private boolean moved;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarThumb getThumb(int index) {
        return thumbs[index];
    }

    public void setScaleRangeMin(float min) {
        scaleRangeMin = min;
        invalidate();
    }

    public void setScaleRangeMax(float max) {
        scaleRangeMax = max;
        invalidate();
    }

    public void setScaleStep(float step) {
        scaleStep = step;
    }

    public void setChangeListener(OnThumbChangeListener listener) {
        changeListener = listener;
    }

    public void setThumbClickListener(OnSeekBarTouchListener listener) {
        thumbClickListener = listener;
    }

    private float xOf(float value) {
        float span = scaleRangeMax - scaleRangeMin;
        float fraction = span <= 0 ? 0 : (value - scaleRangeMin) / span;
        // With min 0, max 100, width 220 and 10 px padding on each side, the track is 200 px, so
        // 25 lands at 10 + 0.25 × 200 = 60. The fraction is clamped to 0..1, so values set outside
        // the scale draw at an end, and an empty or inverted scale puts every thumb at the left
        // padding.
        return getPaddingLeft() + Math.max(0f, Math.min(1f, fraction)) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float valueAt(float x) {
        // Kept at least 1 px so a zero-width view does not divide by zero. With the figures above,
        // x = 60 gives 25; with step 10 that becomes round(2.5) × 10 = 30, and a step of 0 or less
        // skips snapping.
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float value = scaleRangeMin + (x - getPaddingLeft()) / width * (scaleRangeMax - scaleRangeMin);
        if (scaleStep > 0) value = Math.round(value / scaleStep) * scaleStep;
        return Math.max(scaleRangeMin, Math.min(scaleRangeMax, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The radius is a quarter of the height but never under 8 px; the rect set below is what
        // getRect reports.
        int radius = Math.max(8, getHeight() / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(getPaddingLeft(), cy - 2, getWidth() - getPaddingRight(), cy + 2, paint);
        paint.setColor(Color.DKGRAY);
        for (SeekBarThumb thumb : thumbs) {
            int x = (int) xOf(thumb.value);
            thumb.rect.set(x - radius, (int) cy - radius, x + radius, (int) cy + radius);
            canvas.drawCircle(x, cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (thumbClickListener != null) thumbClickListener.onSeekBarTouched(this);
                // The thumb nearer by drawn position takes the gesture; a tie goes to the lower
                // thumb.
                dragged = Math.abs(xOf(thumbs[0].value) - event.getX()) <= Math.abs(xOf(thumbs[1].value) - event.getX()) ? 0 : 1;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) return false;
                float value = valueAt(event.getX());
                // When both thumbs share a value, the lower one could not move right past the
                // upper. So the first move picks by direction: rightward takes the upper thumb,
                // otherwise the lower.
                if (!moved && thumbs[0].value == thumbs[1].value) dragged = value > thumbs[0].value ? 1 : 0;
                // The lower thumb stays at or below the upper one.
                value = dragged == 0 ? Math.min(value, thumbs[1].value) : Math.max(value, thumbs[0].value);
                // Listeners fire only when the snapped value actually changes, so finger motion
                // within one step reports nothing.
                if (value != thumbs[dragged].value) {
                    thumbs[dragged].value = value;
                    moved = true;
                    if (changeListener != null) changeListener.onThumbMoved(this, thumbs[dragged], dragged);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never changed a value counts as a tap on the chosen thumb.
                if (dragged >= 0 && !moved && thumbClickListener != null) {
                    thumbClickListener.onThumbClicked(this, thumbs[dragged], dragged);
                }
                dragged = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
