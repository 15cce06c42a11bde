/*
 * When called with no arguments, passes the current max text from the shared thresholdData, the
 * MAX tag and that data object to the fragment's view model.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import kotlin.jvm.internal.Lambda

internal class MaxTagClickAction(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.applyUserInput(thresholdData.max, ThresholdTag.MAX, thresholdData)
    }
}
