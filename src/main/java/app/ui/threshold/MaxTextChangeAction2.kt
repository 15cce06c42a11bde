/*
 * Assigns every incoming string to thresholdData.max as is, the same as MaxTextChangeAction, with
 * no validation.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import kotlin.jvm.internal.Lambda

internal class MaxTextChangeAction2(
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        thresholdData.max = it
    }
}
