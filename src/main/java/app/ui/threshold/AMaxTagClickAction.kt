/*
 * Forwards the aMax text held in the shared thresholdData to the fragment's view model, tagged
 * A_MAX, whenever it is invoked with no arguments.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import kotlin.jvm.internal.Lambda

internal class AMaxTagClickAction(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.applyUserInput(thresholdData.aMax, ThresholdTag.A_MAX, thresholdData)
    }
}
