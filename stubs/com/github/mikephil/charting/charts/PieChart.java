// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt, the
// *Binding classes that hold a PieChart and app/chart/touch/PieRadarTouchListener.java), not from the
// library's source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A plain View that draws one slice per entry (clockwise from the top, turned by the rotation angle),
 * an optional hole, optional value labels, and the description and legend while they are enabled.
 */
public class PieChart extends PieRadarChartBase {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        textPaint.setTextSize(12 * dp);
        textPaint.setColor(Color.DKGRAY);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Value labels show each slice's share of the total in percent instead of its raw value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Kept for the API; no center text is ever set, so nothing is drawn for it. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        highlights = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** The slice under (x, y): none in the hole, outside the pie or without data. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = data != null ? data.getDataSet() : null;
        float total = data != null ? data.getYValueSum() : 0f;
        float distance = (float) Math.hypot(x - center.x, y - center.y);
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (set == null || total <= 0f || distance > radius || distance < holeRadius) return null;
        // clockwise from the first slice's start edge
        float angle = ((getAngleForPoint(x, y) - 270f - getRotationAngle()) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getValue() / total * 360f;
            if (angle < end) return new Highlight(i, 0);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        PieDataSet set = data != null ? data.getDataSet() : null;
        float total = data != null ? data.getYValueSum() : 0f;
        if (set == null || set.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", (left + right) / 2f, (top + bottom) / 2f, textPaint);
            return;
        }

        float footer = (legend.isEnabled() || description.isEnabled()) ? textPaint.getTextSize() * 1.5f : 0f;
        float shift = 6 * dp;
        radius = Math.max(0f, Math.min(right - left, bottom - top - footer) / 2f - shift);
        float cx = (left + right) / 2f;
        float cy = top + (bottom - top - footer) / 2f;
        center.set(cx, cy);

        // slices, clockwise from 12 o'clock turned by the rotation
        float angle = 270f + getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = total > 0f ? value / total * 360f : 0f;
            float dx = 0f, dy = 0f;
            if (isHighlighted(i)) {
                double mid = Math.toRadians(angle + sweep / 2f);
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }

        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (drawHole) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, slicePaint);
        }

        // value labels halfway across the ring
        if (set.isDrawValuesEnabled() && total > 0f) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = (radius + holeRadius) / 2f;
            angle = 270f + getRotationAngle();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float sweep = value / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                String text = usePercentValues
                        ? String.format("%.1f %%", value / total * 100f)
                        : String.format("%.1f", value);
                canvas.drawText(text, cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius + textPaint.getTextSize() / 3f, textPaint);
                angle += sweep;
            }
        }

        float footerY = bottom - textPaint.getTextSize() / 3f;
        if (legend.isEnabled()) {
            float box = textPaint.getTextSize() * 0.8f;
            float x = left;
            for (int i = 0; i < set.getEntryCount() && x + box <= right; i++) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawRect(x, footerY - box, x + box, footerY, slicePaint);
                x += box * 1.5f;
            }
        }
        if (description.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, footerY, textPaint);
        }
    }
}
