/*
 * Replaces thresholdData.aMax with each string it receives; MaxRowContent uses it for the a-max
 * field of its row.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin

internal class AMaxTextChangeAction(
    private val thresholdData: ThresholdDataKotlin
) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(value: kotlin.String) {
        thresholdData.aMax = value
    }
}
