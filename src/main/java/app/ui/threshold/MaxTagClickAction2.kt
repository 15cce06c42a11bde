/*
 * On invoke it reads thresholdData.max at call time and hands it, tagged MAX, together with the
 * data object to the fragment's view model, just as MaxTagClickAction does.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import kotlin.jvm.internal.Lambda

internal class MaxTagClickAction2(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.applyUserInput(thresholdData.max, ThresholdTag.MAX, thresholdData)
    }
}
