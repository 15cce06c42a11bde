package com.ixlevik.air.data.local.biz.threshold;

import app.theme.ThemeColorPalette;

/**
 * Background, border and text colors for each threshold level
 */
public enum ThresholdColor {
  /**
   * Arguments follow constructor order: background, border, text, disabled text. All three levels
   * share the same border swatch.
   */
  GREEN(ThemeColorPalette.getSwatch61_0d7(), ThemeColorPalette.getSwatch59_0d7(), ThemeColorPalette.getSwatch63_0d7(), ThemeColorPalette.getSwatch64_0d7()),
  ORANGE(ThemeColorPalette.getSwatch70_0d7(), ThemeColorPalette.getSwatch59_0d7(), ThemeColorPalette.getSwatch71_0d7(), ThemeColorPalette.getSwatch72_0d7()),
  RED(ThemeColorPalette.getSwatch66_0d7(), ThemeColorPalette.getSwatch59_0d7(), ThemeColorPalette.getSwatch67_0d7(), ThemeColorPalette.getSwatch68_0d7());

  private final long bgColor;
  private final long borderColor;
  private final long textColor;
  private final long textDisabledColor;

  /**
   * The four colors are stored as packed long values, not Android int colors, hence the _0d7_KjU
   * accessor suffixes.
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
