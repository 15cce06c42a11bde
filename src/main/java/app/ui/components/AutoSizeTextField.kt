/*
 * Renders a centered, single-line text field whose font shrinks until the current text fits the
 * width the parent allows. On each composition it measures the text with ParagraphIntrinsics,
 * lowers the size while it is too wide, and gives the final size to BasicTextField. Edits only go
 * upward through inputValueChanged, so the caller must pass the new string back as inputValue.
 */
package app.ui.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeTextField(
    modifier: Modifier = Modifier,
    inputValue: String,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 20.sp,
    color: Color = Color.Black,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Number,
    onLoseFocus: () -> Unit,
    inputValueChanged : (inputValue: String) -> Unit,
){
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // Restarts from the requested size on every recomposition, so the font can grow again when
        // the text gets shorter.
        var currentFontSize = fontSize
        // Reads currentFontSize when it is called, not when it is created, so each call after a
        // reassignment measures at the new size.
        val calculateIntrinsics = @Composable {
            ParagraphIntrinsics(
                text = inputValue,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    lineHeight = lineHeight,
                    fontSize = currentFontSize,
                    fontWeight = FontWeight.Light,
                ),
                density = LocalDensity.current,
                fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
            )
        }
        var intrinsics = calculateIntrinsics()
        // Shrink the font by 10% steps until the text fits the available width
        with(LocalDensity.current) {
            val padding = 2.dp.toPx()
            // Width left after 2dp on each side; when it is zero or less the loop is skipped,
            // because no size could ever fit.
            val maxInputWidth = maxWidth.toPx() - 2 * padding
            while (maxInputWidth > 0 && intrinsics.maxIntrinsicWidth > maxInputWidth) {
                // Example: at 14sp, two steps give 14 × 0.9 × 0.9 = 11.34sp.
                currentFontSize *= 0.9f
                intrinsics = calculateIntrinsics()
            }
        }

        // Remembered so the previous focus state survives recomposition and can be compared with
        // each new focus event.
        val hadFocus = remember { mutableStateOf(false) }
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // Fires only when focus goes from held to lost; an event that arrives while
                    // hadFocus is false never triggers it.
                    if (hadFocus.value && !it.hasFocus) {
                        onLoseFocus.invoke()
                    }
                    hadFocus.value = it.hasFocus
                },
            textStyle = TextStyle(
                color = color,
                fontSize = currentFontSize,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
            ),
            enabled = enabled,
            singleLine = true,
            value = inputValue,
            onValueChange = { inputValueChanged(it) },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
        )
    }
}
