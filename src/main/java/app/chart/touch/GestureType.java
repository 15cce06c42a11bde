package app.chart.touch;

/**
 * The last gesture that a chart's touch listener recognised.
 */
public enum GestureType {
    SINGLE_TAP, LONG_PRESS, ROTATE
}
