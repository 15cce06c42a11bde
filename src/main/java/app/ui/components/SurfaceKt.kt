/*
 * Provides a themed container and a bordered, rounded variant built on it. ColoredSurface hands
 * UhooSurface a shape with 10% rounded corners and a 1 dp border, then centers its content in a
 * row. UhooSurface stacks a shadow, a z-order, the optional border, a background lightened by
 * elevation, and clipping onto a Box. It then gives its children a content color and the body text
 * style. The lightening comes from a white overlay whose alpha grows with elevation and is blended
 * over the base color.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme.UhooThemeColors
import kotlin.math.ln

@Composable
fun ColoredSurface(
    backgroundColor: Color,
    borderColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    UhooSurface(
        shape = RoundedCornerShape(10),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

@Composable
fun UhooSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = UhooThemeColors.instance.getColors(currentComposer, 0).surface,
    contentColor: Color = UhooThemeColors.instance.getColors(currentComposer, 0).onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // The shadow is not clipped, so it can spread past the shape, and zIndex uses the raw
    // elevation number, so a higher surface draws above lower siblings in the same parent.
    Box(
        modifier = modifier
            .shadow(elevation, shape, clip = false)
            .zIndex(elevation.value)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .background(getBackgroundColorForElevation(color, elevation), shape)
            .clip(shape)
    ) {
        // Children read these locals, so text inside uses contentColor and bodyMedium unless it
        // sets its own values.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalTextStyle provides MaterialTheme.typography.bodyMedium,
            content = content
        )
    }
}

// White overlay whose alpha grows logarithmically with the elevation
private fun tintForElevation(elevation: Dp): Color {
    // For example, elevation 0 gives 2/100 = 0.02, 1 dp gives (2 + 0.693·4.5)/100 ≈ 0.051, and 8
    // dp gives (2 + 2.197·4.5)/100 ≈ 0.119.
    val alpha = (2f + ln(elevation.value + 1) * 4.5f) / 100f
    return Color.White.copy(alpha)
}

@Composable
private fun getBackgroundColorForElevation(color: Color, elevation: Dp): Color {
    // At zero or negative elevation the overlay is skipped, so the requested color is returned
    // exactly.
    return if (elevation > 0.dp) {
        withElevation(color, elevation)
    } else {
        color
    }
}

private fun withElevation(color: Color, elevation: Dp): Color {
    val overlay = tintForElevation(elevation)
    // The translucent white is blended on top of the opaque base, which lightens it more as
    // elevation rises.
    return overlay.compositeOver(color)
}
