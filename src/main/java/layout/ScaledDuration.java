/*
 * Contract pairing a float scale with a duration in milliseconds.
 */
package layout;

public interface ScaledDuration {
    float getScale();
    long getDurationMillis();
}
