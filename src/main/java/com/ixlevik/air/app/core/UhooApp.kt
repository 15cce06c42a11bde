package com.ixlevik.air.app.core

import android.app.Application
import android.content.Context
import app.cache.UserSessionStore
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

    /** Read and cleared by BaseActivity on resume. */
    var isReady = false

    /** In-app messaging, whose campaigns the screens trigger by event name. */
    fun events(): FirebaseInAppMessaging = FirebaseInAppMessaging.getInstance()

    override fun onCreate() {
        super.onCreate()
        cache = UserSessionStore(this)
        apiHelper = ApiHelper(this, cache)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        billingClientLifecycle = BillingClientLifecycle.getInstance(this)
    }

    companion object {
        /** Multidex is native on every API level the app runs on, so nothing is left to install. */
        @JvmStatic
        fun installMultiDex(context: Context) {
        }
    }
}
