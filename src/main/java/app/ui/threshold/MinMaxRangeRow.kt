/*
 * Lays out a threshold's min-to-max pair as one row of two equal-width text fields around a dash
 * label, all in the green text color. Typing in either field writes straight into the shared
 * thresholdData. When a field loses focus, its current value and its tag go to the fragment's view
 * model.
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
 * Renders the min to max range as two editable green fields. Each field has its own click and
 * change handlers, tied to the same thresholdData.
 */
internal class MinMaxRangeRow(
    private val thresholdData: ThresholdDataKotlin,
    private val fragment: EditThresholdFragment
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes use weight(1f) inside the row, so the width left after the dash is split
            // evenly between the two fields.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Typing writes min; losing focus hands it to MinTagClickAction.
                AutoSizeTextField(
                    inputValue = thresholdData.min,
                    color = ThresholdColor.GREEN.textColor,
                    enabled = true,
                    onLoseFocus = MinTagClickAction(fragment, thresholdData),
                    inputValueChanged = MinTextChangeAction(thresholdData)
                )
            }
            Text(
                " - ",
                color = ThresholdColor.GREEN.textColor,
                textAlign = TextAlign.Center
            )
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The max field pairs MaxTagClickAction with MaxTextChangeAction. For example,
                // typing 50 sets thresholdData.max to "50", and leaving the field passes "50" with
                // ThresholdTag.MAX to applyUserInput.
                AutoSizeTextField(
                    inputValue = thresholdData.max,
                    color = ThresholdColor.GREEN.textColor,
                    enabled = true,
                    onLoseFocus = MaxTagClickAction(fragment, thresholdData),
                    inputValueChanged = MaxTextChangeAction(thresholdData)
                )
            }
        }
    }
}
