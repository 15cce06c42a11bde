package chartutils;

/**
 * A point on a chart, in view pixels.
 */
public final class ChartPoint {
    public float x;
    public float y;

    private ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static ChartPoint of(float x, float y) {
        return new ChartPoint(x, y);
    }
}
