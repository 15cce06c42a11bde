package com.ixlevik.air.ui.consumer.main

import util.LiveEvent

/**
 * Forwards each user avatar event to the activity.
 */
class AvatarObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.onGetUserAvatar(event)
    }

}
