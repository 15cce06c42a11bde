package app.chart.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

import chartutils.ChartPoint;

/**
 * Base of the charts' touch listeners. A subclass feeds its touches to the gesture detector first,
 * which reports taps and long presses back to it; touchMode is 0 until the subclass starts a drag
 * of its own, and the value under the finger is highlighted on the chart.
 */
public abstract class ChartGestureListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {
    protected Chart chart;
    protected GestureDetector gestureDetector;
    protected int touchMode = 0;
    protected GestureType lastGesture;
    private final ChartPoint touchStart = ChartPoint.of(0f, 0f);

    public ChartGestureListener(Chart chart) {
        this.chart = chart;
        this.gestureDetector = new GestureDetector(chart.getContext(), this);
    }

    /** Remembers where the current touch went down. */
    protected void saveTouchStart(MotionEvent event) {
        touchStart.x = event.getX();
        touchStart.y = event.getY();
    }

    /** Highlights the given value on the chart; null, a touch beside every value, clears them. */
    protected void performHighlight(Highlight highlight, MotionEvent event) {
        chart.highlightValues(highlight == null ? null : new Highlight[] {highlight});
    }

    /**
     * Moves the highlight to the value under a dragging finger. Until the finger leaves the touch
     * slop around where it went down the touch may still be a tap, which the gesture detector handles.
     */
    protected void performHighlightDrag(MotionEvent event) {
        float slop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
        if (distance(event.getX(), touchStart.x, event.getY(), touchStart.y) <= slop) {
            return;
        }
        Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (highlight != null) {
            performHighlight(highlight, event);
        }
    }

    /** The distance between (x1, y1) and (x2, y2). */
    protected static float distance(float x1, float x2, float y1, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
