/*
 * A list that starts with two entries, the offset as a Float and then the colour's text value. The
 * constructor throws IllegalArgumentException for an offset outside 0..1 or a gradient colour.
 */
package app.svg;

import java.util.LinkedList;
import java.util.Map;

public class GradientStops extends LinkedList {
  public GradientStops(float offset, ColorHelper color) {
    checkOffsetRange(offset, 0, 1);
    checkNotGradient(color);
    add(Float.valueOf(offset));
    add(color.getValue());
  }

  private static void checkOffsetRange(float x, float min, float max) {
    if (x < min || x > max) {
      throw new IllegalArgumentException(x + "must be in [" + min + ".." + max + "] range");
    }
  }

  private static void checkNotGradient(ColorHelper x) {
    if (x.getValue() instanceof Map) {
      throw new IllegalArgumentException("color for stop can't be gradient");
    }
  }
}
