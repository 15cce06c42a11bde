// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common;

/**
 * A colour value, made only through the static factories. It keeps the colour as a CSS string
 * (toString): "#" + hex, "rgb(r, g, b)" or "rgba(r, g, b, a)".
 */
public class HIColor {

    private final String data;

    private HIColor(String data) {
        this.data = data;
    }

    /** hex is given without "#" (a leading "#" is kept as is), e.g. "373737" or "00000000". */
    public static HIColor initWithHexValue(String hex) {
        if (hex != null && hex.startsWith("#")) {
            return new HIColor(hex);
        }
        return new HIColor("#" + hex);
    }

    public static HIColor initWithRGB(int red, int green, int blue) {
        return new HIColor("rgb(" + red + ", " + green + ", " + blue + ")");
    }

    public static HIColor initWithRGBA(int red, int green, int blue, double alpha) {
        return new HIColor("rgba(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    @Override
    public String toString() {
        return data;
    }
}
