/*
 * Copies each new text string into thresholdData.max unchanged, so the field's current text
 * becomes the stored max at once.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import kotlin.jvm.internal.Lambda

internal class MaxTextChangeAction(
    private val thresholdData: ThresholdDataKotlin
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        thresholdData.max = it
    }
}
