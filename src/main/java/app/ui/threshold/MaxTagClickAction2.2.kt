/*
 * Sends thresholdData.max to applyUserInput on the view model from getViewModel(), tagged
 * ThresholdTag.MAX. max is read at call time, so it carries the text last stored by
 * MaxTextChangeAction2.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag

internal class MaxTagClickAction2(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.getViewModel()
            .applyUserInput(
                thresholdData.max,
                ThresholdTag.MAX,
                thresholdData
            )
    }
}
