/*
 * Hands each received UI state event to the activity's opt-in eligibility handler.
 */
package com.ixlevik.air.ui.consumer.main

import app.ui.state.UiState as LiveEvent

class OptInObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onGetOptInEligibility(event)
    }

}
