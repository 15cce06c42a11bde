/*
 * Holds one colour value in CSS/SVG text form, built by fromHex, rgb2 or rgba2, or else a map
 * describing a linear gradient. Each private constructor sets exactly one of the two fields, and
 * getValue returns whichever is set.
 */
package app.svg;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ColorHelper {

  private ColorHelper(Map grad) {
    this.colorText = null;
    this.gradientMap = grad;
  }

  private ColorHelper(String value) {
    this.colorText = value;
    this.gradientMap = null;
  }

  public static ColorHelper fromHex(String hex) {
    // The input is not checked: fromHex("ff0000") gives #ff0000, but input that already starts
    // with # ends up with two.
    ColorHelper c = new ColorHelper("#" + hex);
    return c;
  }

  public static ColorHelper rgb2(int r, int g, int b) {
    ColorHelper c = new ColorHelper("rgb(" + r + ", " + g + ", " + b + ")");
    return c;
  }

  public static ColorHelper rgba2(int r, int g, int b, double a) {
    ColorHelper c = new ColorHelper("rgba(" + r + ", " + g + ", " + b + ", " + a + ")");
    return c;
  }

  /**
   * The result map has two keys: linearGradient, holding the geometry's attribute map, and stops,
   * holding the list passed in. Both are stored by reference, not copied.
   */
  public static ColorHelper linearGradient(GradientGeometry grad, LinkedList stops) {
    Map gradient = new HashMap();
    gradient.put("linearGradient", grad.getAttributes());
    gradient.put("stops", stops);
    ColorHelper c = new ColorHelper(new HashMap(gradient));
    return c;
  }

  public Object getValue() {
    if (this.gradientMap != null) {
      return this.gradientMap;
    } else if (this.colorText != null) {
      return this.colorText;
    }
    return null;
  }

  private String colorText;
  private Map gradientMap;
}
