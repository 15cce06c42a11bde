/*
 * Holds gradient coordinates limited to the 0..1 range and exposes them as a map of attributes.
 * The constructor rejects out-of-range values before storing x1, y1, x2 and y2. getAttributes
 * writes the linear keys x1, y1, x2, y2, or the radial keys cx, cy, r when x1 is still -1.
 */
package app.svg;

import java.util.HashMap;
import java.util.Map;

public class GradientGeometry {
  public GradientGeometry(float x1, float y1, float x2, float y2) {
    checkRange(x1, 0, 1);
    checkRange(x2, 0, 1);
    checkRange(y1, 0, 1);
    checkRange(y2, 0, 1);
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  /**
   * Starts at -1, a value the range check forbids, so -1 can only mean x1 was never assigned.
   */
  private float x1 = -1;
  private float y1;
  private float x2;
  private float y2;
  private float cx;
  private float cy;
  private float radius;

  private Map attributes = new HashMap();

  private void putLinearAttributes() {
    this.attributes.put("x1", x1);
    this.attributes.put("y1", y1);
    this.attributes.put("x2", x2);
    this.attributes.put("y2", y2);
  }

  private void putRadialAttributes() {
    this.attributes.put("cx", cx);
    this.attributes.put("cy", cy);
    this.attributes.put("r", radius);
  }

  public Map getAttributes() {
    // x1 == -1 selects the radial attributes
    if (x1 == -1) {
      putRadialAttributes();
    } else {
      putLinearAttributes();
    }

    // The same map is returned and refilled on every call, so anyone holding it sees later writes.
    return attributes;
  }

  private static void checkRange(float x, float min, float max) {
    if (x < min || x > max) {
      throw new IllegalArgumentException(x + "must be in [" + min + ".." + max + "] range");
    }
  }
}
