package com.ixlevik.air.data.local.biz.threshold

import androidx.compose.ui.graphics.Color
import app.theme.ThemeColorPalette

/**
 * Background, border and text colors for each threshold level
 */
enum class ThresholdColor(
    val bgColor: Color,
    val borderColor: Color,
    val textColor: Color,
    val textDisabledColor: Color
) {
    /**
     * Arguments follow constructor order: background, border, text, disabled text. All three levels
     * share the same border swatch. The palette holds packed Compose color values.
     */
    GREEN(Color(ThemeColorPalette.getSwatch61().toULong()), Color(ThemeColorPalette.getSwatch59().toULong()), Color(ThemeColorPalette.getSwatch63().toULong()), Color(ThemeColorPalette.getSwatch64().toULong())),
    ORANGE(Color(ThemeColorPalette.getSwatch70().toULong()), Color(ThemeColorPalette.getSwatch59().toULong()), Color(ThemeColorPalette.getSwatch71().toULong()), Color(ThemeColorPalette.getSwatch72().toULong())),
    RED(Color(ThemeColorPalette.getSwatch66().toULong()), Color(ThemeColorPalette.getSwatch59().toULong()), Color(ThemeColorPalette.getSwatch67().toULong()), Color(ThemeColorPalette.getSwatch68().toULong()))
}
