@file:JvmName("Theme")

package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's own colour roles for Compose screens. */
class UhooColors(
    val primary: Color,
    val primaryDisabled: Color,
    val surface: Color,
    val onSurface: Color
)

/**
 * The colours provided to a composition; by default the palette's accent (swatch 40), its
 * disabled form (41), white (02) and black (07).
 */
val LocalUhooColors = staticCompositionLocalOf {
    UhooColors(
        primary = Color(ThemeColorPalette.getSwatch40().toULong()),
        primaryDisabled = Color(ThemeColorPalette.getSwatch41().toULong()),
        surface = Color(ThemeColorPalette.getSwatch02().toULong()),
        onSurface = Color(ThemeColorPalette.getSwatch07().toULong())
    )
}

/** Spinner colour of the progress overlay: the palette's accent (swatch 40). */
val AccentColor: Color = Color(ThemeColorPalette.getSwatch40().toULong())

/** Undimmed background: white (swatch 02). */
val BaseColor: Color = Color(ThemeColorPalette.getSwatch02().toULong())

/** Dimming over a screen: 40% black (swatch 08). */
val OverlayColor: Color = Color(ThemeColorPalette.getSwatch08().toULong())
