/*
 * Shows a modal for one user a device is shared with, offering two actions: transferring device
 * ownership to that user or revoking their access. Each button opens a confirm dialog, and its
 * positive button queues an authorized API request. onApiResponse routes each reply by method to a
 * handler. A successful transfer triggers two Google sync requests in sequence, first for the
 * current user and then for the shared user, and only then shows the stored result message. The
 * loading overlay also acts as the busy state that blocks back presses and outside-touch
 * dismissal.
 */
package com.ixlevik.air.ui.consumer.main.devices.more

import app.ui.base.ModalBaseActivity as ModalActivity
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.cache.AppPrefs
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.ViewUtils
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.Api.Method
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.SharedToFromDevice
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import app.devicesetup2.Logger

/**
 * Acts as its own API, dialog and view listener, so one onClick overload handles dialog buttons
 * and the other handles the two action buttons.
 */
class NewDeviceShareEditUserModalActivity : ModalActivity(), ApiRequest.ResponseListener, DialogInterface.OnClickListener, View.OnClickListener {
    companion object {
        const val GONE_VISIBILITY  = View.GONE
    }

    /**
     * Kept so the shared dialog click listener can tell which dialog a button press came from, by
     * comparing identity.
     */
    private var transferDialog: AlertDialog? = null
    private var revokeDialog: AlertDialog? = null
    private var resultDialog: AlertDialog? = null

    private var device: ConsumerDevice? = null
    private var sharedTo: SharedToFromDevice? = null

    private lateinit var apiHelper: ApiHelper

    /**
     * One field per request kind, so repeating an action cancels the earlier pending request of
     * the same kind before queuing a new one.
     */
    private var transferRequest: ApiRequest? = null
    private var shareRequest: ApiRequest? = null
    private var syncRequest: ApiRequest? = null

    /**
     * Tells the first SYNC_GOOGLE reply (for the current user) apart from the second (for the
     * shared user); it is set once and never reset.
     */
    private var syncStarted = false
    /**
     * Holds the transfer success message until both syncs finish, because the result dialog shows
     * it only after the second sync reply.
     */
    private var resultMessage = ""

    override fun setupListeners() {
        super.setupListeners()
        // Inflates the content into the base modal's first layout slot with the app theme; this
        // must come before the findViewById calls below, or the buttons would not be found.
        View.inflate(ContextThemeWrapper(applicationContext, R.style.uHoo_Theme), R.layout.modal_device_share_edit_user, modalBaseBinding.layoutOne)
        findViewById<View>(R.id.btn_transfer).setOnClickListener(this)
        findViewById<View>(R.id.btn_delete).setOnClickListener(this)
    }

    override fun onApiResponse(methodOrdinal: Int, isSuccessful: Boolean, resultCode: Int, response: String) {
        // Replies that arrive after the activity has started finishing are dropped, so no dialog
        // opens on a closing window.
        if (isFinishing) return
        // The reply carries the method as an ordinal, so it is mapped back to the Method enum; any
        // method not listed is ignored.
        when (Method.values()[methodOrdinal]) {
            Method.DEVICE_TRANSFER_OWNER -> {
                handleTransferResponse(Api.getProcessedResponse(isSuccessful, resultCode, response, ApiObject::class.java))
            }
            Method.SYNC_GOOGLE -> {
                handleSyncResponse(Api.getProcessedResponse(isSuccessful, resultCode, response, ApiObject::class.java))
            }
            // All three share/unshare variants go to the same handler.
            Method.SHARE_UNSHARE_DEVICE, Method.SHARE_UNSHARE_DEVICE_ADMIN, Method.SHARE_UNSHARE_DEVICE_SUPERADMIN -> {
                handleShareResponse(Api.getProcessedResponse(isSuccessful, resultCode, response, ApiObject::class.java))
            }
            else -> {}
        }
    }

    override fun onApiUnauthorizedResponse(apiMethod: Int) {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()

        device = intent.getSerializableExtra("extra_device") as ConsumerDevice
        sharedTo = intent.getSerializableExtra("extra_sharedto") as SharedToFromDevice

        if (device == null || sharedTo == null) {
            finish()
        } else {
            app = application as UhooApp
            apiHelper = app.apiHelper
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The check action from the base modal stays in the menu but is disabled and made fully
        // transparent, since this screen acts only through its buttons and dialogs.
        menu.findItem(R.id.action_check).isEnabled = false
        menu.findItem(R.id.action_check).icon?.alpha = 0
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        apiHelper.cancelAllRequests(this)
    }

    override fun onBackPressed() {
        // The overlay is visible only while setLoading(true) is in effect, so back is ignored
        // while any request is pending.
        if (modalBaseBinding.sensorItem.root.visibility == View.VISIBLE) return
        super.onBackPressed()
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (dialogInterface) {
            // Only the positive button sends the request; the cancel button just dismisses the
            // dialog.
            transferDialog -> if (i == DialogInterface.BUTTON_POSITIVE) {
                requestTransfer()
            }
            revokeDialog -> if (i == DialogInterface.BUTTON_POSITIVE) {
                requestShareUnshare()
            }
            // Any button on the result dialog closes the modal.
            resultDialog -> finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_delete -> showRevokeConfirm()
            R.id.btn_transfer -> showTransferConfirm()
        }
    }

    private fun handleTransferResponse(response: ApiResponse<*>) {
        // Clears loading first, but on success startGoogleSync turns it back on at once, so the
        // overlay stays up through the sync chain.
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                resultMessage = response.message
                // The first sync is for the signed-in user; the shared user's sync is sent from
                // handleSyncResponse.
                val username = AppPrefs.getCurrentUsername(this)
                startGoogleSync(username)
            }
            ApiResponse.Type.API_ERROR -> showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            ApiResponse.Type.CONNECTION_ERROR -> showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            else -> {}
        }
    }

    private fun handleSyncResponse(response: ApiResponse<*>) {
        // The first response is for the current user; then sync the other user before showing the result.
        if (!syncStarted) {
            // Whatever the type of the first reply, the second sync is still sent.
            syncStarted = true
            startGoogleSync(sharedTo?.email?:"")
            return
        }

        // Hides the overlay directly, then shows the result dialog whether or not the second sync
        // succeeded; that sync's outcome is only logged.
        modalBaseBinding.sensorItem.root.makeGone()
        showResultDialog()
        when (response.type) {
            ApiResponse.Type.SUCCESS, ApiResponse.Type.API_ERROR -> Logger.log(response.message)
            else -> {}
        }
    }

    private fun handleShareResponse(response: ApiResponse<*>) {
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                // Set before the dialog, so the result is already in place when the dialog's OK
                // button finishes the activity.
                setResult(Activity.RESULT_OK)
                resultDialog = showDialog(false, true, null, response.message, null, R.string.ok, 0, this)
            }
            ApiResponse.Type.API_ERROR -> showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            ApiResponse.Type.CONNECTION_ERROR -> showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            else -> {}
        }
    }

    private fun showTransferConfirm() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_MAKE_OWNER.eventName)
        val fromEmail = ViewUtils.toBoldHtml(AppPrefs.getCurrentUsername(applicationContext))
        val toEmail = sharedTo!!.email
        val msg = getString(R.string.detail_sharing_transfer_confirm_msg, fromEmail, ViewUtils.toBoldHtml(toEmail))
        // Newlines in the resource string become <br/>, because HTML parsing treats raw newlines
        // as spaces.
        val message = ViewUtils.fromHtml(msg.replace("\n", "<br/>"))
        transferDialog = showDialog(false, true, null, message, null, R.string.transfer_ownership, R.string.cancel, this)
    }

    private fun showRevokeConfirm() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_SHARE_UNSHARE.eventName)
        val email = ViewUtils.toBoldHtml(sharedTo!!.email)
        val msg = getString(R.string.detail_sharing_revoke_access_msg, email)
        val message = ViewUtils.fromHtml(msg)
        revokeDialog = showDialog(false, true, getString(R.string.detail_sharing_revoke_access), message, null, R.string.delete_user, R.string.cancel, this)
    }

    private fun requestTransfer() {
        if (isConnected) {
            setLoading(true)
            // Cancels an earlier transfer that is still pending, so only the newest request's
            // reply is handled.
            transferRequest?.let { if (!it.isCanceled()) it.cancel() }
            transferRequest = Api.requestDeviceTransferOwner(device!!.serialNumber, sharedTo!!.email, this, this)
            apiHelper.queueAuthorizedRequest(transferRequest)
        } else showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
    }

    private fun startGoogleSync(email: String) {
        if (isConnected) {
            setLoading(true)
            syncRequest?.let { if (!it.isCanceled()) it.cancel() }
            syncRequest = Api.requestSyncGoogleHome(email, this, this)
            apiHelper.queueAuthorizedRequest(syncRequest)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    private fun requestShareUnshare() {
        if (isConnected) {
            setLoading(true)
            shareRequest?.let { if (!it.isCanceled()) it.cancel() }
            // Sends the current user's cached role together with the shared user's email and the
            // device serial number.
            shareRequest = Api.requestShareUnshareDevice(app.cache.getUser().userRole, sharedTo!!.email, device!!.serialNumber, this, this)
            apiHelper.queueAuthorizedRequest(shareRequest)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    private fun setLoading(enabled: Boolean) {
        // Also blocks dismissal by touching outside the modal while loading, matching the
        // back-press guard.
        modalBaseBinding.sensorItem.root.visibility = if (enabled) View.VISIBLE else GONE_VISIBILITY
        setFinishOnTouchOutside(!enabled)
    }

    private fun showResultDialog() {
        // Result code 14 differs from the RESULT_OK set after a revoke, so the caller receives
        // different codes for the two outcomes.
        setResult(14)
        resultDialog = showDialog(false, true, null, resultMessage, null, R.string.ok, 0, this)
    }
}
