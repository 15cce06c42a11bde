// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and
// app/chart/touch/PieRadarTouchListener.java with its base), not from the library's source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;

/** The base of the charts: the highlighted values, and the touch settings that a touch listener reads. */
public abstract class Chart extends View {

    /** A callback told of the gestures on a chart; the app registers none. */
    public interface OnChartGestureListener {
    }

    protected Highlight[] highlights;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Highlighted values are drawn marked; null clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs != null && highs.length > 0 ? highs : null;
        invalidate();
    }

    protected boolean isHighlighted(int index) {
        if (highlights == null) return false;
        for (Highlight h : highlights) {
            if (h != null && (int) h.getX() == index) return true;
        }
        return false;
    }

    /** The value drawn under (x, y), or null where there is none. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    public OnChartGestureListener getOnChartGestureListener() {
        return null;
    }

    // The app changes none of the touch settings, so they keep their defaults.
    public boolean isHighlightPerTapEnabled() {
        return true;
    }

    public boolean isDragDecelerationEnabled() {
        return true;
    }

    /** The share of a fling's speed that each frame keeps. */
    public float getDragDecelerationFrictionCoef() {
        return 0.9f;
    }
}
