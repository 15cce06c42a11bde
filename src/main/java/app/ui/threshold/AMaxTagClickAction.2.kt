/*
 * Passes thresholdData.aMax, ThresholdTag.A_MAX and thresholdData to applyUserInput on the view
 * model returned by getViewModel(). aMax is read at call time, so it carries the latest text
 * stored by AMaxTextChangeAction.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag

internal class AMaxTagClickAction(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.getViewModel()
            .applyUserInput(
                thresholdData.aMax,
                ThresholdTag.A_MAX,
                thresholdData
            )
    }
}
