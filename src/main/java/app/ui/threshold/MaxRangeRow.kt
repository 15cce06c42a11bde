/*
 * Shows the band below a-max in one composable row, with two editable fields. The left field shows
 * thresholdData.max and the right one shows thresholdData.aMax. Each field has a focus-loss action
 * built from the fragment and the data, and a text-change handler built from the data. The right
 * field reads the same aMax value that AMaxRangeRow edits.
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
 * The row of MaxRowContent.kt written as a composable (that file, the row's compiled form, stays
 * out of the build): the editable max and a-max fields in orange, separated by a dash.
 */
internal class MaxRangeRow(
    private val thresholdData: ThresholdDataKotlin,
    private val fragment: EditThresholdFragment
) {
    @Composable
    fun Content() {
        // One color is used for both fields and the dash.
        val color = ThresholdColor.ORANGE
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes use weight(1f), so the fields share the width the dash leaves equally.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                AutoSizeTextField(
                    inputValue = thresholdData.max,
                    color = color.textColor,
                    enabled = true,
                    onLoseFocus = MaxTagClickAction2(fragment, thresholdData),
                    inputValueChanged = MaxTextChangeAction2(thresholdData)
                )
            }
            Text(" - ", color = color.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Here aMax is wired to AMaxTagClickAction and AMaxTextChangeAction, not to the
                // handlers AMaxRangeRow uses.
                AutoSizeTextField(
                    inputValue = thresholdData.aMax,
                    color = color.textColor,
                    enabled = true,
                    onLoseFocus = AMaxTagClickAction(fragment, thresholdData),
                    inputValueChanged = AMaxTextChangeAction(thresholdData)
                )
            }
        }
    }
}
