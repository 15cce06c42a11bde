/*
 * Asks for confirmation before resetting one sensor's thresholds. invoke dismisses any dialog held
 * in fragment.errorDialog, then shows a new one through editActivity.showDialog and stores the
 * result back in errorDialog, so a later call can dismiss it. The message fills
 * threshold_reset_sensor_msg_confirmation with the sensor's name, and the button listener forwards
 * to onResetConfirmed, which reloads thresholds for thresholdData.data.sensorType only on the
 * positive button.
 */
package app.ui.threshold

import android.content.DialogInterface

import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.uhooair.R

internal class ResetSensorAction(
    private val fragment: EditThresholdFragment,
    private val thresholdData: ThresholdDataKotlin
) : () -> Unit {
    companion object {
        /**
         * Takes the fragment and data as arguments and reads no instance state. For which = -2,
         * the negative button, or any value other than -1, it does nothing.
         */
        private fun onResetConfirmed(
            thisFragment: EditThresholdFragment,
            thresholdData: ThresholdDataKotlin,
            dialog: DialogInterface,
            which: kotlin.Int
        ) {
            // -1 is the positive button
            if (which == -1) {
                // Only the sensor type is passed, so text typed into the row fields is not part of
                // this reload request.
                thisFragment.viewModel
                    .reloadSensorThresholds(thresholdData.data.sensorType)
            }
        }
    }

    override fun invoke() {
        // Any dialog still open is dismissed first, so only one dialog is held in errorDialog at
        // a time.
        if (fragment.errorDialog != null) {
            fragment.errorDialog?.dismiss()
        }
        // The sensor's name comes from getNameRes(editActivity) and is resolved to a string before
        // being inserted into the confirmation message; R.string.reset and R.string.cancel are
        // passed for the two buttons.
        fragment.errorDialog = fragment.editActivity.showDialog(
            false,
            false,
            null,
            fragment.getString(
                R.string.threshold_reset_sensor_msg_confirmation,
                fragment.getString(
                    thresholdData.data.sensorType
                        .getNameRes(fragment.editActivity)
                )
            ),
            null,
            R.string.reset,
            R.string.cancel,
            { dialogInterface, i ->
                ResetSensorAction.onResetConfirmed(
                    fragment,
                    thresholdData,
                    dialogInterface,
                    i
                )
            }
        )
    }
}
