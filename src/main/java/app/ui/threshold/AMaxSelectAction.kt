/*
 * Sends the current thresholdData.aMax to fragment.viewModel through applyUserInput, tagged
 * ThresholdTag.A_MAX together with the same thresholdData. AMaxRowContent gives it to its editable
 * field.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag

internal class AMaxSelectAction(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel
            .applyUserInput(
                thresholdData.aMax,
                ThresholdTag.A_MAX,
                thresholdData
            )
    }
}
