/*
 * Puts each new text string directly into thresholdData.min, so the stored min follows the latest
 * typed text.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import kotlin.jvm.internal.Lambda

internal class MinTextChangeAction(
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        thresholdData.min = it
    }
}
