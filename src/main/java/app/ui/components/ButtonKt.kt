/*
 * Builds rounded button composables: a general AppButton and three presets that wrap it with fixed
 * palette colours and centred text. Each preset passes onClick and enabled straight through and
 * picks its border, background and text colours from enabled. AppButton clips to the shape, fills
 * the background, and handles clicks on the outer Surface, while the ripple is drawn on the inner
 * Row. Both the click handler and the ripple use the same interactionSource, so presses on the
 * outer layer show up in the inner ripple.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.UhooThemeColors
import app.theme.ThemeColorPalette

/**
 * The integer is a percentage of the shorter side, so a button at the 36dp minimum height gets
 * corners of about 16.2dp, which is close to a pill shape.
 */
private val buttonShape = RoundedCornerShape(45)

// The two colour parameters are accepted but not used.
@Composable
fun PrimaryButton(
    text: String,
    textDecoration: Color? = null,
    secondaryTextDecoration: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The background keeps AppButton's defaults. The text colour is fixed whatever enabled is, so
    // a disabled primary button differs only in its background. Using fillMaxWidth with weight(1f)
    // lets the Text span the row, which is what makes the centred alignment cover the whole
    // button.
    AppButton(
        onClick = onClick,
        enabled = enabled,
        content = {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = Color(ThemeColorPalette.getSwatch02().toULong()),
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * The color argument only tints the text while enabled; it does not affect the border.
 */
@Composable
fun SecondaryButton(
    text: String,
    color: Color = Color(ThemeColorPalette.getSwatch40().toULong()),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The same enabled choice between swatch 40 and swatch 41 sets the border colour and the
    // disabled text colour, so both change together.
    val buttonColor = if (enabled)
        Color(ThemeColorPalette.getSwatch40().toULong())
    else Color(ThemeColorPalette.getSwatch41().toULong())
    // contentColor is passed to the Surface, so the ripple, which takes its colour from the
    // Surface's content colour, follows onSurface even though the Text sets its own colour.
    // disabledContentColor keeps AppButton's default.
    AppButton(
        onClick = onClick,
        enabled = enabled,
        border = BorderStroke(1.dp, buttonColor),
        backgroundColor = UhooThemeColors.instance.getColors(currentComposer, 0).surface,
        disabledBackgroundColor = Color(ThemeColorPalette.getSwatch31().toULong()),
        contentColor = UhooThemeColors.instance.getColors(currentComposer, 0).onSurface,
        content = {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = if (enabled) color else Color(ThemeColorPalette.getSwatch41().toULong()),
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Passing PaddingValues(vertical = 4.dp) replaces the whole default content padding, so horizontal
 * padding is zero. The Row's minimum height from ButtonDefaults still applies, however. The body2
 * style overrides the button style that AppButton provides.
 */
@Composable
fun SecondarySmallButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The thinner 0.5dp border uses the same colour rule as the text below.
    val buttonColor = if (enabled)
        Color(ThemeColorPalette.getSwatch40().toULong())
    else Color(ThemeColorPalette.getSwatch41().toULong())
    AppButton(
        onClick = onClick,
        enabled = enabled,
        border = BorderStroke(0.5.dp, buttonColor),
        backgroundColor = UhooThemeColors.instance.getColors(currentComposer, 0).surface,
        disabledBackgroundColor = Color(ThemeColorPalette.getSwatch31().toULong()),
        contentColor = UhooThemeColors.instance.getColors(currentComposer, 0).onSurface,
        padding = PaddingValues(vertical = 4.dp),
        content = {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = if (enabled) Color(ThemeColorPalette.getSwatch40().toULong()) else Color(ThemeColorPalette.getSwatch41().toULong()),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }
    )
}

/**
 * The default colours are read from the theme at each composition. The Surface colour is
 * transparent, so the modifier's background is the only fill and it is clipped to the shape.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = buttonShape,
    border: BorderStroke? = null,
    backgroundColor: Color = UhooThemeColors.instance.getColors(currentComposer, 0).primary,
    disabledBackgroundColor: Color = UhooThemeColors.instance.getColors(currentComposer, 0).primaryDisabled,
    contentColor: Color = UhooThemeColors.instance.getColors(currentComposer, 0).surface,
    disabledContentColor: Color = UhooThemeColors.instance.getColors(currentComposer, 0).surface,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // The background is drawn by the modifier; the ripple is drawn on the inner row.
    Surface(
        modifier
            .clip(shape)
            .background(if (enabled) backgroundColor else disabledBackgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        shape,
        Color.Transparent,
        if (enabled) contentColor else disabledContentColor,
        border
    ) {
        // This becomes the style for any Text in content that does not pass its own.
        ProvideTextStyle(MaterialTheme.typography.button) {
            // The indication is applied before the padding, so the ripple covers the full row,
            // padding included. defaultMinSize keeps short labels at least at the ButtonDefaults
            // width and height.
            Row(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = ButtonDefaults.MinWidth,
                        minHeight = ButtonDefaults.MinHeight
                    )
                    .indication(
                        interactionSource = interactionSource,
                        indication = ripple()
                    )
                    .padding(padding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}
