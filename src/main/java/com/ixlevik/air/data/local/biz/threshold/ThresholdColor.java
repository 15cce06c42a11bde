/*
 * Gives each threshold level four theme colors. The colors are read from the palette once, when
 * the enum constants are built, and the getters then return them unchanged. The second argument,
 * the border color, is the same swatch for all three levels, so the levels differ only in their
 * background and text colors.
 */
package com.ixlevik.air.data.local.biz.threshold;

import app.theme.ThemeColorPalette;

/**
 * Background, border and text colors for each threshold level
 */
public enum ThresholdColor {
  GREEN(ThemeColorPalette.getSwatch61(), ThemeColorPalette.getSwatch59(), ThemeColorPalette.getSwatch63(), ThemeColorPalette.getSwatch64()),
  ORANGE(ThemeColorPalette.getSwatch70(), ThemeColorPalette.getSwatch59(), ThemeColorPalette.getSwatch71(), ThemeColorPalette.getSwatch72()),
  RED(ThemeColorPalette.getSwatch66(), ThemeColorPalette.getSwatch59(), ThemeColorPalette.getSwatch67(), ThemeColorPalette.getSwatch68());

  private final long bgColor;
  private final long borderColor;
  private final long textColor;
  private final long textDisabledColor;

  /**
   * Argument order is background, border, text, then disabled text. All four are long, so swapping
   * two of them would compile and silently swap the colors.
   */
  ThresholdColor(long bgColor, long borderColor, long textColor, long textDisabledColor) {
    this.bgColor = bgColor;
    this.borderColor = borderColor;
    this.textColor = textColor;
    this.textDisabledColor = textDisabledColor;
  }

  public final long getBgColor_0d7_KjU() {
    return bgColor;
  }

  public final long getBorderColor_0d7_KjU() {
    return borderColor;
  }

  public final long getTextColor_0d7_KjU() {
    return textColor;
  }

  public final long getTextDisabledColor_0d7_KjU() {
    return textDisabledColor;
  }
}
