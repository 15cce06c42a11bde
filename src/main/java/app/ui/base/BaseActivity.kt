/*
 * Shared base for the app's screens. It puts the saved locale and a computed display density into
 * every screen's configuration as the context is attached, and watches network state through a
 * monitor that drives snackbars. It also offers helpers for dialogs, hiding the keyboard, status
 * and navigation bar padding, logout and subscription-expiry analytics. attachBaseContext runs
 * applyOverrideConfiguration, which captures the device's own density and screen size in fields
 * that onCreate later stores in preferences, so that order must hold. onCreate also sets the
 * application object and view-model factory that the token and subscription helpers read.
 */
package app.ui.base

import account.subscription.AccountSubscriptionViewModel
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.flurry.android.FlurryAgent
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.UserKotlin
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.ixlevik.air.ui.user.login.LoginActivity
import com.ixlevik.air.ui.consumer.premium.cancelsubscription.SubscriptionCancelledActivity
import com.uhooair.R
import factory.ViewModelFactory
import app.devicesetup2.Logger
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import app.ui.dialogs.MessageBottomSheet
import app.cache.AppPrefs
import app.cache.UserSessionStore
import app.ext.setStatusBarColor as applyStatusBarColor
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.LocaleUtils
import app.ui.state.ViewUtils

abstract class BaseActivity : core.BaseActivity() {

    /**
     * Both are set in onCreate before super.onCreate; reading either one earlier throws, because
     * they are lateinit.
     */
    lateinit var app: UhooApp
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds only the most recently shown snackbar. Each show helper overwrites it, so
     * dismissSnackbar reaches only that one.
     */
    private var snackbar: Snackbar? = null
    /**
     * Null until initNetworkObserver runs; isNetworkKnown and isConnected read its current value.
     */
    private var networkLiveData: NetworkStatusMonitor? = null


    /**
     * Device values captured in applyOverrideConfiguration before they are overridden; onCreate
     * writes them to preferences only when a stored value is still 0.
     */
    private var savedDensityDpi = 0
    private var savedScreenWidthDp = 0
    private var savedScreenHeightDp = 0


    /**
     * A launched screen that returns RESULT_OK ends this screen and opens MainActivity as the root
     * of a fresh task; any other result code leaves this screen as it is. Registration happens as
     * a property initializer, during construction, before the activity starts.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            val activitySkuResultCode = activityResult.resultCode

            var intent = activityResult.data
            if (activitySkuResultCode == RESULT_OK) {
                finish()

                intent = Intent(this@BaseActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_ACTIVITY_SINGLE_TOP is added alongside the flags added just above.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }


    /**
     * The application's ready flag is cleared before the age check, so later calls do nothing
     * until the flag is set again. The token is renewed only if the cached user was fetched at
     * least two minutes ago: 150000 ms ago renews, while 60000 ms ago does not renew but still
     * clears the flag.
     */
    fun renewTokenIfResumedFromBackground(renewTokenViewModel: AccountSubscriptionViewModel) {
        // Renew token if app returned from background and user is premium.
        if (app.isReady && app.cache.user != null && app.cache.isPremium) {
            app.isReady = false
            if (System.currentTimeMillis() - app.cache.user?.lastFetchTimeStamp!! >= MILLIS_IN_2MIN) {
                renewTokenViewModel.renewUserToken2("BaseActivity.checkIfFromBackground")
            }
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {

        // A null configuration goes straight to the parent. Otherwise the configuration is rebuilt
        // from the base resources, keeping only the caller's uiMode, and then given the saved
        // locale and a computed density.
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.getConfiguration())
            overrideConfiguration.uiMode = uiMode

            // The saved locale also becomes the JVM default, so Locale-based formatting outside
            // resources follows it, and the layout direction follows the locale too.
            val locale = LocaleUtils.toLocale(LocaleUtils.getSavedLocaleTag(baseContext))
            Locale.setDefault(locale)
            overrideConfiguration.setLocale(locale)
            overrideConfiguration.setLayoutDirection(locale)


            // Keep the DpiSettings
            savedDensityDpi = overrideConfiguration.densityDpi
            savedScreenWidthDp = overrideConfiguration.screenWidthDp
            savedScreenHeightDp = overrideConfiguration.screenHeightDp

            // The density is chosen so that the screen height comes out near 648 dp on any device:
            // densityDpi is heightPx / (2.25 * 1.8) and heightDp is heightPx * 160 / densityDpi.
            // At 1080x1944 px (ratio 1.8) the factor is 2.25, densityDpi is 480 and the screen is
            // 360x648 dp. At 1080x2400 px the ratio is about 2.22, the factor about 1.82,
            // densityDpi 592 and the screen 291x648 dp.
            val metrix = baseContext.resources.displayMetrics
            val deviceSizeRatio = (metrix.heightPixels.toFloat() / metrix.widthPixels)
            val referenceSizeRatio = REFERENCE_ASPECT_RATIO / deviceSizeRatio.toFloat()
            val adjustedFactor = REFERENCE_DENSITY_FACTOR * referenceSizeRatio

            // Font scale is pinned to 1, so the system font size setting does not change text
            // size.
            overrideConfiguration.fontScale = 1.0f
            overrideConfiguration.densityDpi = (metrix.widthPixels / (1.0f * adjustedFactor)).toInt()

            // Uses the truncated integer densityDpi, so the dp sizes can differ slightly from an
            // exact 648 dp height.
            val dpiFactor = REFERENCE_DPI / overrideConfiguration.densityDpi
            overrideConfiguration.screenWidthDp = (metrix.widthPixels * dpiFactor).toInt()
            overrideConfiguration.screenHeightDp = (metrix.heightPixels * dpiFactor).toInt()

            // The same configuration goes into the system, base and application resources, so
            // lookups through any of them see the overridden locale and density.
            Resources.getSystem().updateConfiguration(overrideConfiguration, metrix)
            baseContext.resources.updateConfiguration(overrideConfiguration, metrix)
            applicationContext.resources.updateConfiguration(overrideConfiguration, metrix)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is attached first, so baseContext exists when
        // applyOverrideConfiguration reads its resources; the empty Configuration is filled in
        // there.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
        applyOverrideConfiguration(Configuration())
    }


    /**
     * Falls back to a new, unattached View when nothing has focus, so the call still has a view to
     * take a window token from.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Does nothing if no snackbar has been shown yet.
     */
    protected fun dismissSnackbar() {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    /**
     * Lets the window draw the system bar backgrounds and removes the translucent status flag,
     * which the status bar color calls rely on.
     */
    protected fun setupWindowFlags() {
        val w = window
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }


    /**
     * Hides the keyboard when a touch that began while an EditText had focus ends, on ACTION_UP,
     * outside the view that holds focus after dispatch. Focus is read before dispatch because the
     * touch itself may move it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val previousFocus = currentFocus
        val handled = super.dispatchTouchEvent(ev)
        if (previousFocus is EditText) {

            // Reads the focus after dispatch. Nothing more is done if the touch cleared focus completely.
            val focusedView: View = currentFocus ?: return handled
            val coords = IntArray(2)
            focusedView.getLocationOnScreen(coords)
            // Raw screen coordinates are moved into the focused view's parent coordinates so they
            // can be compared with left, right, top and bottom. With left 20, screen x 50 and rawX
            // 40, x is 10, which is left of the view, so the keyboard is hidden.
            val x = ev.rawX + focusedView.left - coords[0]
            val y = ev.rawY + focusedView.top - coords[1]

            if (ev.action == MotionEvent.ACTION_UP && (x < focusedView.left || x >= focusedView.right || y < focusedView.top || y > focusedView.bottom)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.currentFocus!!.windowToken, 0)
            }

        }
        return handled
    }


    /**
     * Stays false until initNetworkObserver has run and the monitor has emitted a value.
     */
    val isNetworkKnown: Boolean
        get() = networkLiveData != null && networkLiveData?.value != null

    /**
     * True only when a value is known and that value is true; subclasses may override it.
     */
    open val isConnected: Boolean
        get() = isNetworkKnown && networkLiveData?.value!!

    /**
     * Sends the analytics event tagged with the stored username. Any exception is printed and
     * swallowed, so a failure never reaches the caller.
     */
    fun logExpiredSubscriptionEvent(classAndMethodName: String) {
        try {
            FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
            val params = HashMap<String, String>()
            params["functionName"] = classAndMethodName
            FlurryAgent.logEvent("Expired Subscription", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs only for a cached user whose role is premium; for anyone else nothing is sent.
     */
    fun logExpiredSubscriptionEventWithUser(classAndMethodName: String) {
        try {
            val user: UserKotlin? = app.cache.user
            if (user != null && user.userRole === UserRole.PREMIUM_USER) {
                FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
                val params = HashMap<String, String>()
                params["functionName"] = classAndMethodName
                params["paymentStatus"] = user.paymentStatus.toString()
                params["paymentExpires"] = user.paymentExpires.toString()
                params["trialPeriod"] = user.trialPeriod.toString()
                params["productType"] = user.productType.toString()
                params["paymentRenewStatus"] = user.paymentRenewStatus.toString()
                params["systemTime"] = user.systemTime.toString()
                params["paymentName"] = user.paymentName.toString()
                params["billingRetry"] = user.billingRetry.toString()
                // Profile fields go into a second map that is serialized to one JSON string under
                // otherUserProperties. Language is serialized on its own first, so it sits inside
                // as an escaped JSON string.
                val dataJson = HashMap<String, String>()
                dataJson["givenName"] = user.name.toString()
                dataJson["lastName"] = user.lastname.toString()
                dataJson["Role"] = user.role.toString()
                val gson = Gson()
                val json: String = gson.toJson(user.language)
                dataJson["language"] = json
                dataJson["smartAlert"] = user.smartAlert.toString()
                dataJson["optInStartTimestamp"] = user.optInStartTimestamp.toString()
                dataJson["optInEndTimestamp"] = user.optInEndTimestamp.toString()
                dataJson["version"] = user.version.toString()
                params["otherUserProperties"] = Gson().toJson(dataJson).toString()
                FlurryAgent.logEvent("Expired Subscription", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the login screen as the root of a new task, clearing the back stack; showAlert travels
     * as the extra_logout flag for that screen to read.
     */
    fun logout(showAlert: Boolean = true) {
        val i = Intent(this, LoginActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("extra_logout", showAlert)
        startActivity(i)
        finish()
    }

    /** Ends the screen (after an unauthorized answer) with RESULT_CANCELED for the screen that started it. */
    fun finishWithResult() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Each call makes a new monitor and replaces the previous one. Observation is tied to this
     * activity's lifecycle, so callbacks stop when the activity is destroyed.
     */
    protected fun initNetworkObserver() {
        networkLiveData = NetworkStatusMonitor(applicationContext)
        networkLiveData!!.observe(this) { aBoolean ->
            onNetworkChanged(aBoolean)
        }
    }

    /**
     * By default this only dismisses the snackbar on reconnect; losing the connection shows
     * nothing unless a subclass overrides it.
     */
    open fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected) {
            dismissSnackbar()
        }
    }

    /**
     * Colors the status bar with the given color resource.
     *
     * @param colorResId
     */
    fun setStatusBarColor(@ColorRes colorResId: Int) {
        applyStatusBarColor(ContextCompat.getColor(this, colorResId))
    }

    /**
     * A null parent shows nothing and leaves the previous snackbar stored; the same holds for the
     * two helpers below.
     */
    protected fun showAuthenticatedSnackbar(messageResId: Int, parentLayout: View?, dismissListener: NetworkStatusMonitor.DismissListener?) {
        // This snackbar appears only after the network monitor has produced a value.
        if (parentLayout != null && isNetworkKnown) {
            snackbar = NetworkStatusMonitor.showNoInternetSnackbar(messageResId, WeakReference<Activity>(this), parentLayout, dismissListener)
        }
    }

    protected fun showSnackbar(messageResId: Int, parentLayout: View?, dismissListener: NetworkStatusMonitor.DismissListener?) {
        if (parentLayout != null) {
            snackbar = NetworkStatusMonitor.showTimeoutSnackbar(messageResId, WeakReference<Activity>(this), parentLayout, dismissListener)
        }
    }

    protected fun showInfoSnackbar(messageResId: Int, parentLayout: View?, listener: NetworkStatusMonitor.SnackbarListener?) {
        if (parentLayout != null) {
            snackbar = NetworkStatusMonitor.showNoInternetSnackbarWithCallback(messageResId, WeakReference<Activity>(this), parentLayout, listener)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Nothing is injected: the screen takes the application and the view-model factory here.
        app = application as UhooApp
        viewModelFactory = ViewModelFactory(app)
        super.onCreate(savedInstanceState)
        // Metrics are stored once. Only when a stored value is 0 are all three replaced with the
        // values captured during attachBaseContext.
        if (AppPrefs.getDensityDpi(this) == 0 || AppPrefs.getScreenWidthDp(this) == 0 || AppPrefs.getScreenHeightDp(this) == 0)
            AppPrefs.setScreenMetrics(this, savedDensityDpi, savedScreenWidthDp, savedScreenHeightDp)
    }

    override fun onPause() {
        Logger.log("Left Activity: " + javaClass.simpleName)
        super.onPause()
    }

    override fun onResume() {
        Logger.log("Active Activity: " + javaClass.simpleName)
        // Every resume asks the window to keep the keyboard hidden, so returning to a screen does
        // not open it.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onResume()
    }

    /**
     * Shows a bottom sheet with an okay button whose click handler does nothing; the title may be
     * null.
     */
    fun showOkDialog(title: String?, message: String) {
        MessageBottomSheet.FACTORY.newInstance(
            MessageBottomSheet.BottomSheetModel(
                title, message, getString(R.string.okay_label), {}
            )
        ).show(
            supportFragmentManager,
            MessageBottomSheet.FACTORY.getLogTag()
        )
    }


    /**
     * Replaces all four paddings: the bottom becomes the navigation bar height and the rest become
     * 0.
     */
    fun padNavigationBar(view: View) {

        view.setPadding(
            0, 0, 0, ViewUtils.getNavigationBarHeight(
                view.context
            )
        )
    }

    /**
     * Replaces all four paddings: the top becomes the status bar height and the rest become 0.
     */
    fun padStatusBar(view: View) {
        view.setPadding(
            0, ViewUtils.getStatusBarHeight(
                view.context
            ), 0, 0
        )
    }



    /**
     * A resource id of 0 or less means no button of that kind; otherwise the id is resolved to a
     * string and the text overload does the work.
     */
    open fun showDialog(
        isCancelable: Boolean,
        hideIconsIfNoText: Boolean,
        title: String?,
        message: CharSequence?,
        customView: View?,
        @StringRes positiveResId: Int,
        @StringRes negativeResId: Int,
        listener: DialogInterface.OnClickListener?,
        isError: Boolean = false
    ): AlertDialog? {
        return showDialog(
            isCancelable,
            hideIconsIfNoText,
            title,
            message,
            customView,
            if (positiveResId <= 0) null else getString(positiveResId),
            if (negativeResId <= 0) null else getString(negativeResId),
            listener, isError
        )
    }

    open fun showDialog(
        isCancelable: Boolean,
        hideIconsIfNoText: Boolean,
        title: String?,
        message: CharSequence?,
        customView: View?,
        positiveText: String?,
        negativeText: String?,
        listener: DialogInterface.OnClickListener?,
        isError: Boolean = false
    ): AlertDialog? {
        // Returns null without showing anything once the activity is finishing; otherwise the
        // dialog is already showing when it is returned.
        if (!isFinishing) {
            val view = View.inflate(ContextThemeWrapper(baseContext, R.style.uHoo_Theme), R.layout.dialog_base, null) as ViewGroup
            val titleText = view.findViewById<TextView>(R.id.txt_title)
            val messageText = view.findViewById<TextView>(R.id.txt_msg)
            val customContainerView = view.findViewById<ViewGroup>(R.id.view_custom)
            val positiveButtonView = view.findViewById<Button>(R.id.btn_positive)
            val errorButtonView = view.findViewById<Button>(R.id.btn_positive_error)
            // isError swaps in the error-styled positive button and hides the other one; their ids
            // tell them apart in onDialogButtonClicked.
            val actualPositiveButtonView: Button = if (isError) errorButtonView else positiveButtonView
            val negativeButtonView = view.findViewById<Button>(R.id.btn_negative)

            if (isError) {
                positiveButtonView.makeGone()
                errorButtonView.makeVisible()
            } else {
                positiveButtonView.makeVisible()
                errorButtonView.makeGone()
            }

            val builder = AlertDialog.Builder(this).setCancelable(isCancelable).setView(view)
            val dialog = builder.create()

            // Each null part is hidden. A missing title also resizes the message text to the
            // text_button dimension.
            if (title != null) {
                titleText.text = title
            } else {
                titleText.visibility = View.GONE
                ViewUtils.setTextSizeRes(messageText, R.dimen.text_button)
            }
            if (message != null) {
                messageText.text = message
            } else {
                messageText.visibility = View.GONE
            }
            if (customView != null) {
                customContainerView.addView(customView)
            } else {
                customContainerView.visibility = View.GONE
            }
            if (positiveText != null) {
                actualPositiveButtonView.text = positiveText
            } else {
                actualPositiveButtonView.visibility = View.GONE
            }
            if (negativeText != null) {
                negativeButtonView.text = negativeText
            } else {
                negativeButtonView.visibility = View.GONE
            }

            // Both buttons share one listener, and the clicked view's id decides which button code
            // the caller's listener receives.
            val clickListener = View.OnClickListener { view -> onDialogButtonClicked(listener, dialog, view) }
            actualPositiveButtonView.setOnClickListener(clickListener)
            negativeButtonView.setOnClickListener(clickListener)
            dialog.show()

            return dialog
        }
        return null
    }

    /**
     * Both positive buttons report BUTTON_POSITIVE. The dialog is dismissed after every click,
     * even when there is no listener.
     */
    private fun onDialogButtonClicked(listener: DialogInterface.OnClickListener?, dialog: AlertDialog, v: View) {
        if (listener != null) {
            when (v.id) {
                R.id.btn_negative -> listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                R.id.btn_positive -> listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                R.id.btn_positive_error -> listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                else -> {}
            }
        }
        dialog.dismiss()
    }


    /** Logs the expired subscription and opens the screen that tells the user so. */
    fun showSubscriptionExpired(classAndMethodName: String) {
        // Logging happens only for premium users, but the screen opens for anyone.
        logExpiredSubscriptionEventWithUser(classAndMethodName)
        startActivity(Intent(this, SubscriptionCancelledActivity::class.java))
    }

    /**
     * Logs at most once while the preference flag stays set, because the flag is written before
     * logging; no screen is opened here.
     */
    fun validateExpiredSubscription() {
        if (this.app.cache.subscriptionState == UserSessionStore.SubscriptionState.EXPIRED) {
            if (!AppPrefs.isFlagSet(this, "canceled_subscription_showed")) {
                AppPrefs.putBooleanPreferenceKey(this, "canceled_subscription_showed", true)
                logExpiredSubscriptionEventWithUser("BaseActivity.validateExpiredSubscription")
            }
        }
    }



    companion object {
        /**
         * Two minutes: the age a cached user must reach before renewTokenIfResumedFromBackground
         * renews the token.
         */
        private const val MILLIS_IN_2MIN = 120000L

        // Smart setting values
        private const val REFERENCE_DENSITY_FACTOR = 2.25f
        private const val REFERENCE_DPI = 160.0f
        private const val REFERENCE_ASPECT_RATIO = 1.8f
    }
}
