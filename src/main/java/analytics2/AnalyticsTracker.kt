/*
 * Sends Firebase Analytics events through two static helpers: logEvent records an event with the
 * caller's name and repeats that name as its item-name parameter, and logScreen records a
 * screen-view event whose screen name and screen class both carry the given string.
 */
package analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

abstract class AnalyticsTracker {
    companion object {
        @JvmStatic
        fun logEvent(firebaseAnalytics: FirebaseAnalytics, eventName: String) {
            val params = ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            }
            firebaseAnalytics.logEvent(eventName, params.bundle)
        }

        @JvmStatic
        fun logScreen(firebaseAnalytics: FirebaseAnalytics, screenName: String) {
            val params = ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                param(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params.bundle)
        }
    }
}
