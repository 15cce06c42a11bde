package com.ixlevik.air.ui.consumer.main

import util.LiveEvent

/**
 * Forwards each latest AQI event to the activity.
 */
class AqiObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onGetLatestAqi(event)
    }

}
