package com.ixlevik.air.ui.consumer.main

import util.LiveEvent

/**
 * Forwards each opt-in eligibility event to the activity.
 */
class OptInObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onGetOptInEligibility(event)
    }

}
