/*
 * Lays out a threshold's aMin-to-min pair as one horizontal row of two text fields separated by a
 * dash label. Both fields read their shown values from the shared thresholdData. Each call to
 * Content builds fresh handler objects around that same data object and the fragment, so edits and
 * focus changes act on the instance passed to the constructor.
 */
package app.ui.threshold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.textColor
import app.ui.components.AutoSizeTextField

/**
 * Renders one row that shows the aMin and min values of a threshold as two editable fields around
 * a dash, all in the orange text color.
 */
internal class AMinRangeRow(
    private val thresholdData: ThresholdDataKotlin,
    private val fragment: EditThresholdFragment
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) on both boxes splits the width left after the dash evenly, so the two
            // fields stay equal in width, and fillMaxWidth fills that share.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Typing writes aMin; losing focus hands it to the view model.
                AutoSizeTextField(
                    inputValue = thresholdData.aMin,
                    color = ThresholdColor.ORANGE.textColor,
                    enabled = true,
                    onLoseFocus = AMinSelectAction(fragment, thresholdData),
                    inputValueChanged = AMinUpdateAction(thresholdData)
                )
            }
            Text(
                " - ",
                color = ThresholdColor.ORANGE.textColor,
                textAlign = TextAlign.Center
            )
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The min field gets thresholdData.min as its inputValue, and that property is
                // read each time the row composes, so the field shows whatever min holds at that
                // moment.
                AutoSizeTextField(
                    inputValue = thresholdData.min,
                    color = ThresholdColor.ORANGE.textColor,
                    enabled = true,
                    onLoseFocus = MinSelectAction(fragment, thresholdData),
                    inputValueChanged = MinUpdateAction(thresholdData)
                )
            }
        }
    }
}
