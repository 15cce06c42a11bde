package t6;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

public class v_2 extends t_2 {

    private RadarChart radarChart;

    private Path path = new Path();

    public v_2(u6.i_2 viewPortHandler, m6.h_2 axis,
               RadarChart chart) {
        super(viewPortHandler, axis, null);
        radarChart = chart;
    }

    @Override
    protected void b(float min, float max) {

        int labelCount = b.p();
        double range = Math.abs(max - min);

        // Zero labels, a zero or negative range, or an infinite range all leave the axis with no
        // entries, so callers see b.n == 0 and empty arrays.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            b.l = new float[]{};
            b.m = new float[]{};
            b.n = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = u6.h_2.x(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (b.A())
            interval = interval < b.l() ? b.l() : interval;

        // Normalize interval
        double intervalMagnitude = u6.h_2.x(Math.pow(10, (int) Math.log10(interval)));
        // Leading digit of the interval, e.g. 0.7 / 0.1 gives 7, which is above 5 and so rounds
        // the interval up to 1.0.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        final boolean centeringEnabled = b.t();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (b.z()) {

            // Forced count spreads labelCount values evenly from min to max inclusive, e.g. min 0,
            // max 100, 5 labels gives a step of 25.
            float step = (float) range / (float) (labelCount - 1);
            b.n = labelCount;

            if (b.l.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                b.l = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                b.l[i] = v;
                v += step;
            }

            n = labelCount;

            // no forced count
        } else {

            // First entry is the smallest multiple of interval at or above min, e.g. min 3,
            // interval 2 gives 4.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : u6.h_2.v(Math.floor(max / interval)
                    * interval);

            double f;
            int i;
            if (interval != 0.0) {
                // Counts the multiples of interval between first and last inclusive.
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            // One entry beyond the counted ones is always added, so the entries run one step past
            // last.
            n++;

            b.n = n;

            if (b.l.length < n) {
                // Ensure stops contains at least numStops elements.
                b.l = new float[n];
            }

            // Entries are rebuilt by repeated addition from first, so they can pick up floating
            // point drift.
            for (f = first, i = 0; i < n; f += interval, ++i) {

                if (f == 0.0) // Fix for negative zero case (Where value == -0.0,
                    // and 0.0 == -0.0)
                    f = 0.0;

                b.l[i] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimal places needed to show the interval, e.g. 0.05 gives ceil(1.30) = 2.
            b.o = (int) Math.ceil(-Math.log10(interval));
        } else {
            b.o = 0;
        }

        if (centeringEnabled) {

            if (b.m.length < n) {
                b.m = new float[n];
            }

            // Centered positions sit halfway between entries, which needs at least two entries in
            // b.l.
            float offset = (b.l[1] - b.l[0]) / 2f;

            for (int i = 0; i < n; i++) {
                b.m[i] = b.l[i] + offset;
            }
        }

        // Axis bounds are taken from the computed entries, not from min and max.
        b.H = b.l[0];
        b.G = b.l[n - 1];
        b.I = Math.abs(b.G - b.H);
    }

    @Override
    public void i(Canvas c) {

        // Labels are drawn only when the axis is enabled and its labels are turned on.
        if (!h.f() || !h.x())
            return;

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());

        u6.d_2 center = radarChart.getCenterOffsets();
        u6.d_2 pOut = u6.d_2.c(0, 0);

        float factor = radarChart.getFactor();

        // L() and M() decide whether the first and last entries get labels.
        int from = h.L() ? 0 : 1;
        int to = h.M() ? h.n : h.n - 1;

        for (int j = from; j < to; j++) {

            // Radius is the distance of the entry from the axis minimum scaled by the chart
            // factor.
            float r = (h.l[j] - h.H)
                    * factor;

            u6.h_2.r(center, r, radarChart.getRotationAngle(),
                    pOut);
            // Labels are shifted 10 px to the right of the point on the radius.
            c.drawText(h.k(j), pOut.c + 10f,
                    pOut.d, e);
        }
        // Both points go back to the pool once drawing is done.
        u6.d_2.f(center);
        u6.d_2.f(pOut);
    }

    @Override
    public void l(Canvas c) {

        List items = h.q();

        // A null list means nothing is drawn and the pooled points are not taken.
        if (items == null) return;

        radarChart.getSliceAngle();
        radarChart.getFactor();

        u6.d_2 center = radarChart.getCenterOffsets();
        u6.d_2 pOut = u6.d_2.c(0, 0);
        if (items.size() > 0) {
            // A non-empty list is not supported and fails here.
            android.support.v4.media.session.b_2.a(items.get(0));
            throw null;
        }
        u6.d_2.f(center);
        u6.d_2.f(pOut);
    }
}
