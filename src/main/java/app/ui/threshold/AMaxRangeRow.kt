/*
 * Shows the top band of a threshold in one composable row. The left field shows
 * thresholdData.aMax. Each edit goes to AMaxChangeHandler, and losing focus runs AMaxSelectAction,
 * which is given the fragment and the data. The right field is disabled and shows the sensor's
 * maximum. That value is looked up through thresholdData.data.getMaxaMax with the sensor code that
 * fragment.userSettings gives for dataLabel, then formatted by the same settings.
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
import com.ixlevik.air.data.local.biz.threshold.textDisabledColor
import app.ui.components.AutoSizeTextField

/**
 * The row of AMaxRowContent.kt written as a composable (that file, the row's compiled form, stays
 * out of the build): the editable a-max field and the sensor's fixed upper limit in red, separated
 * by a dash.
 */
internal class AMaxRangeRow(
    private val thresholdData: ThresholdDataKotlin,
    private val fragment: EditThresholdFragment,
    private val dataLabel: String
) {
    @Composable
    fun Content() {
        // One color is used for both fields and the dash. The fixed limit uses its disabled text
        // variant.
        val color = ThresholdColor.RED
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes use weight(1f), so the two fields split the width the dash leaves into
            // equal halves.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                AutoSizeTextField(
                    inputValue = thresholdData.aMax,
                    color = color.textColor,
                    enabled = true,
                    onLoseFocus = AMaxSelectAction(fragment, thresholdData),
                    inputValueChanged = AMaxChangeHandler(thresholdData)
                )
            }
            Text(" - ", color = color.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The limit is read during composition, so it follows dataLabel and the current
                // userSettings each time the row recomposes.
                AutoSizeTextField(
                    inputValue = fragment.userSettings.getFormattedValue(
                        dataLabel,
                        thresholdData.data.getMaxaMax(fragment.userSettings.getSensorCode(dataLabel))
                    ),
                    color = color.textDisabledColor,
                    enabled = false,
                    onLoseFocus = NoOpAction,
                    inputValueChanged = NoOpStringHandler
                )
            }
        }
    }
}
