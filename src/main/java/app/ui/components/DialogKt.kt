/*
 * Shows a full-size box with a circular progress spinner centered in it, and picks the box's
 * background from the flag passed in.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AccentColor
import app.theme.BaseColor
import app.theme.OverlayColor

@Composable
fun ProgressBar(isVisible: Boolean? = true) {
    Box(
        Modifier.fillMaxSize().background(
            color = if (isVisible == true) OverlayColor else BaseColor
        ),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = AccentColor,
            trackColor = BaseColor
        )
    }
}
