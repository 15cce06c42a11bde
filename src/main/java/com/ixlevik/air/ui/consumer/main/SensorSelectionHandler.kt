/*
 * Turns a picked list position into a home selection: the unassigned label maps to an empty string
 * and any other entry is used as is; the insights views are rebuilt and the selection stored, so
 * homes must already be loaded.
 */
package com.ixlevik.air.ui.consumer.main

import com.uhooair.R

class SensorSelectionHandler(val sensors: List<String>, val activity: MainActivity): (Int)->Unit {

    override fun invoke(position: Int) {
        if (sensors[position] == activity.getString(R.string.unassigned_label)) {
            activity.insightsFragment?.initViews(
                activity.insightsViewModel.homes.value!!, "")
            activity.insightsViewModel.selectedHome.value = ""
        } else {
            activity.insightsFragment?.initViews(activity.insightsViewModel.homes.value!!, sensors[position])
            activity.insightsViewModel.selectedHome.value = sensors[position]
        }
    }

}
