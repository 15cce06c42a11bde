/*
 * Writes each new text string into thresholdData.aMax as raw text, without parsing or checks.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import kotlin.jvm.internal.Lambda

internal class AMaxTextChangeAction(
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        thresholdData.aMax = it
    }
}
