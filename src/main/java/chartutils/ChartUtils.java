package chartutils;

import android.content.res.Resources;
import android.view.View;

/**
 * Unit conversion and frame scheduling for the charts' touch listeners.
 */
public final class ChartUtils {
    private ChartUtils() {
    }

    /** For example, 8 dp is 16 px on a screen of density 2. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Redraws the chart on the next animation frame, where a fling takes its next step. */
    public static void postInvalidateOnAnimation(View chart) {
        chart.postInvalidateOnAnimation();
    }
}
