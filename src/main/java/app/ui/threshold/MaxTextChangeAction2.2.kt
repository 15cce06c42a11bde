/*
 * Overwrites thresholdData.max with each string it receives; MaxRowContent passes it to the max
 * field of its row.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin

internal class MaxTextChangeAction2(
    private val thresholdData: ThresholdDataKotlin
) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(value: kotlin.String) {
        thresholdData.max = value
    }
}
