// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and
// app/chart/touch/PieRadarTouchListener.java with its base), not from the library's source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

/**
 * The base of the round charts: a rotation angle, the angle of a touch point around the centre, and
 * the scroll lock that keeps a rotating touch from being taken over by a scrolling parent.
 */
public abstract class PieRadarChartBase extends Chart {

    /** The centre and radius of the circle as last drawn, which touches are measured against. */
    protected final PointF center = new PointF();
    protected float radius;
    private float rawRotationAngle;

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The angle as set, which a drag may carry below 0 or past 360 degrees. */
    public float getRawRotationAngle() {
        return rawRotationAngle;
    }

    /** The clockwise rotation in degrees, in [0, 360): a raw -30 is 330. */
    public float getRotationAngle() {
        return (rawRotationAngle % 360f + 360f) % 360f;
    }

    public void setRotationAngle(float angle) {
        rawRotationAngle = angle;
    }

    /**
     * The angle of (x, y) around the centre in degrees, in [0, 360), clockwise from 3 o'clock as the
     * canvas draws arcs: a point straight below the centre is at 90.
     */
    public float getAngleForPoint(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
        return angle < 0f ? angle + 360f : angle;
    }

    // The app never locks the rotation.
    public boolean isRotationEnabled() {
        return true;
    }

    public void disableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }
}
