/*
 * Stores each string it receives in thresholdData.aMax, replacing the previous text;
 * AMaxRowContent passes it to its editable field as the change callback.
 */
package app.ui.threshold

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin

internal class AMaxChangeHandler(
    private val thresholdData: ThresholdDataKotlin
) : (String) -> Unit {
    override fun invoke(value: kotlin.String) {
        thresholdData.aMax = value
    }
}
