/*
 * Casts each received pair to two nullable strings for the activity's device setup result.
 */
package com.ixlevik.air.ui.consumer.main

class NewDeviceHandler(val activity: MainActivity): (Pair<*, *>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(pair: Pair<*, *>) {
        activity.onDeviceSetupResult(pair as Pair<String?, String?>)
    }

}
