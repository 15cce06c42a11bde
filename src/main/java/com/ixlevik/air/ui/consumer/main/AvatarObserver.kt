/*
 * Forwards each received UI state event to the activity's drawer photo state update.
 */
package com.ixlevik.air.ui.consumer.main

import app.ui.state.UiState as LiveEvent

class AvatarObserver(val activity: MainActivity): (LiveEvent) -> Unit {

    override fun invoke(event: LiveEvent) {
        activity.updateDrawerPhotoState(event)
    }

}
