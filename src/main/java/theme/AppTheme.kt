package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColorPalette

/**
 * The app's Compose theme around a screen's content (Material defaults; the app's own colours come
 * from app.theme.ThemeColorPalette and the theme colours beside it).
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** Ripple colour of tappable list cards (the same swatch the language list uses). */
val RippleColor: Color = Color(ThemeColorPalette.getSwatch12().toULong())
