package com.ixlevik.air.app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.cache.UserSessionStore
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.ixlevik.air.api.ApiHelper
import dagger.android.DispatchingAndroidInjector
import premium.BillingClientLifecycle

/** The application: holds the session cache, the API helper, analytics and billing for every screen. */
class UhooApp : Application() {

    lateinit var cache: UserSessionStore
    lateinit var apiHelper: ApiHelper
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var billingClientLifecycle: BillingClientLifecycle

    /** Set by app.cache.AppComponentInjector. */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /** Set when the app comes to the foreground (its first activity starts); read and cleared by BaseActivity on resume. */
    var isReady = false

    /** In-app messaging, whose campaigns the screens trigger by event name. */
    fun events(): FirebaseInAppMessaging = FirebaseInAppMessaging.getInstance()

    override fun onCreate() {
        super.onCreate()
        cache = UserSessionStore(this)
        apiHelper = ApiHelper(this, cache)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        billingClientLifecycle = BillingClientLifecycle.getInstance(this)
        // The error reporter that the screens notify (Bugsnag.notify), keyed in the manifest; it reports
        // only what they send: no sessions, no crash handler.
        Bugsnag.start(this, Configuration.load(this).apply {
            autoTrackSessions = false
            enabledErrorTypes.unhandledExceptions = false
            enabledErrorTypes.unhandledRejections = false
            enabledErrorTypes.anrs = false
            enabledErrorTypes.ndkCrashes = false
        })
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            override fun onActivityStarted(activity: Activity) { if (started++ == 0) isReady = true }
            override fun onActivityStopped(activity: Activity) { started-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /** Multidex is native on every API level the app runs on, so nothing is left to install. */
        @JvmStatic
        fun installMultiDex(context: Context) {
        }
    }
}
