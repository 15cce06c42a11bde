package com.ixlevik.air.ui.consumer.main

import util.LiveEvent

/**
 * Forwards each consumer data event to the activity, like ConsumerDataObserver.
 */
class ConsumerDataObserverAlt(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onGetConsumerData(event)
    }

}
