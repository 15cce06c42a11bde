/*
 * Hands each received UI state event to the activity's consumer data status handler.
 */
package com.ixlevik.air.ui.consumer.main

import app.ui.state.UiState as LiveEvent

class ConsumerDataObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onConsumerDataStatus(event)
    }

}
