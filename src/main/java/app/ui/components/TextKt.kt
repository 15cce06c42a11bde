/*
 * Draws a label inside a ColoredSurface, with its background, border and text colors all taken
 * from one ThresholdColor.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.bgColor
import com.ixlevik.air.data.local.biz.threshold.borderColor
import com.ixlevik.air.data.local.biz.threshold.textColor

private val colors = RoundedCornerShape(45)

@Composable
fun ThresholdColoredText(
    thresholdColor: ThresholdColor,
    text: String
) {
    ColoredSurface(
        backgroundColor = thresholdColor.bgColor,
        borderColor = thresholdColor.borderColor
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2,
            color = thresholdColor.textColor,
            modifier = Modifier.fillMaxWidth().weight(1.0f).padding(4.dp),
            textAlign = TextAlign.Center
        )
    }
}
