/*
 * Shares one device with another person by email, or assigns it to a partner when the typed email
 * matches one of the contractors passed in. onCreate reads the device and a JSON contractor list
 * from the intent, and setupListeners builds the email form. The share button leads through
 * validateEmail to submit, which picks assignPartner or shareDevice; both queue an authorized
 * request with this activity as listener. Responses come back through onApiResponse to
 * handleShareResponse, which clears the loading state and shows a dialog or snackbar. Only the
 * success dialog's button finishes the screen.
 */
package com.ixlevik.air.ui.consumer.main.devices.more

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.base.ModalBaseActivity as ModalActivity
import app.ui.state.InputValidator
import app.ui.state.ViewUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.app.widget.InputLayout
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import java.util.Locale

class NewDetailSharingAddUserModalActivity : ModalActivity(), ApiRequest.ResponseListener, TextView.OnEditorActionListener,
    DialogInterface.OnClickListener, View.OnClickListener {
    private var apiHelper: ApiHelper? = null

    private lateinit var emailEdit: EditText

    private var device: ConsumerDataResponse.ConsumerDevice? = null
    private var contractors: List<Contractor>? = null // partners that the current user has contracts with
    /**
     * Kept so that a new submission can cancel a still-pending request of the same kind before
     * starting another.
     */
    private var shareRequest: ApiRequest? = null
    private var partnerRequest: ApiRequest? = null
    /**
     * Holds only the success dialog, so onClick(DialogInterface) can tell it apart from the error
     * dialog, which is shown with no listener.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()

        device = intent.getSerializableExtra("extra_device") as ConsumerDataResponse.ConsumerDevice
        val json = intent.getStringExtra("extra_contractor_list")
        // The list arrives as a JSON array string; the TypeToken supplies the generic
        // List<Contractor> type that Gson cannot infer on its own.
        contractors = Gson().fromJson(json, object : TypeToken<List<Contractor>>() {}.type)
        if (device == null) {
            finish()
        } else {
            app = application as UhooApp
            apiHelper = app.apiHelper
        }
    }

    override fun setupListeners() {
        super.setupListeners()

        // The form is inflated into the base modal's first container through a themed context, so
        // its views take uHoo_Theme styles.
        View.inflate(ContextThemeWrapper(baseContext, R.style.uHoo_Theme), R.layout.modal_detail_sharing_add_user, modalBaseBinding.layoutOne)

        val emailLayout = findViewById<View>(R.id.view_email) as InputLayout
        // Passing this activity as the editor listener routes the keyboard's done action to
        // onEditorAction.
        emailEdit = emailLayout.createEditTextSimple(getString(R.string.email_address), R.drawable.ic_email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, this)
        emailEdit.requestFocus()
        findViewById<View>(R.id.btn_share).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        apiHelper!!.cancelAllRequests(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // Hide icon
        menu.findItem(R.id.action_check).isEnabled = false
        // Zero alpha hides the icon while the disabled item stays in the menu.
        val drawable = menu.findItem(R.id.action_check).icon
        drawable?.alpha = 0
        return true
    }

    override fun onBackgroundClicked() {
        // The first tap outside only closes the keyboard
        if (!ViewUtils.toggleKeyboard(applicationContext, false, emailEdit)) {
            super.onBackgroundClicked()
        }
    }

    private fun validateEmail(): Boolean {
        // The predicate trims every character up to and including the space, so control characters
        // at either end are dropped too.
        val email = emailEdit.text.toString().trim { it <= ' ' }

        if (!InputValidator.isValid(InputValidator.PatternType.EMAIL, email)) {
            val emailLayout = findViewById<View>(R.id.view_email) as InputLayout
            emailLayout.showErrorResource(R.string.invalid_email)
            emailEdit.requestFocus()
            return false
        }
        return true
    }

    override fun onApiResponse(requestCode: Int, success: Boolean, rawStatus: Int, response: String) {
        if (isFinishing) return
        // requestCode is used as an ordinal of Api.Method, so it has to lie within the values()
        // range.
        when (Api.Method.values()[requestCode]) {
            // Every share variant and a partner assignment parse as a plain ApiObject and share
            // one handler.
            Api.Method.SHARE_DEVICE_SUPERADMIN, Api.Method.SHARE_DEVICE_ADMIN, Api.Method.SHARE_DEVICE, Api.Method.PARTNER_ASSIGN_DEVICE -> {
                val processedResponse = Api.getProcessedResponse(success, rawStatus, response, ApiObject::class.java)
                handleShareResponse(processedResponse)
            }

            else -> {}
        }
    }

    private fun handleShareResponse(response: ApiResponse<*>) {
        // The loading state is cleared before the branches, so it ends for every response type,
        // including those that fall into else.
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                // An error branch below replaces the RESULT_OK that was already set when the
                // request was queued, so the caller sees the real outcome.
                setResult(RESULT_OK)
                dialog =
                    showDialog(false, true, null, response.message, null, R.string.ok, 0, this) // shows a success message to the user using alert dialog
            }

            ApiResponse.Type.CONNECTION_ERROR -> {
                setResult(RESULT_CANCELED)
                showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            }

            ApiResponse.Type.API_ERROR -> {
                setResult(RESULT_CANCELED)
                showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            }

            else -> {}
        }
    }

    override fun onApiUnauthorizedResponse(requestCode: Int) {
        // An unauthorized reply to any request ends the session.
        logout()
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (dialogInterface === this.dialog) {
            finish()
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (v === emailEdit) { // done on keyboards
            ViewUtils.toggleKeyboard(applicationContext, false, v)
            emailEdit.clearFocus()
            // This only shows the error early; nothing is sent until the share button is pressed.
            validateEmail()
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_share) {
            submit()
        }
    }

    private fun submit() {
        if (validateEmail()) {
            if (contractors!!.isNotEmpty()) {
                for (contractor in contractors!!) {
                    if (contractor.email != null && (contractor.email!!.lowercase(Locale.ROOT) == emailEdit.text.toString().lowercase(Locale.ROOT).trim { it <= ' ' })) {
                        assignPartner(contractor)
                        return
                    }
                }
            }
            // Reached when the list is empty or no contractor email matched.
            shareDevice()
        }
    }

    private fun shareDevice() {
        if (isConnected) {
            AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_SHARE_BUTTON.eventName)

            setLoading(true)
            val sharedTo = emailEdit.text.toString().trim { it <= ' ' }
            if (shareRequest != null && !shareRequest!!.isCanceled) {
                shareRequest!!.cancel()
            }

            // Sends the user's role, the trimmed email and the device serial number. The activity
            // acts as both the context and the response listener.
            shareRequest = Api.requestShareDevice(app.cache.user.userRole, sharedTo, device!!.serialNumber, true, this, this)
            apiHelper!!.queueAuthorizedRequest(shareRequest)
            // Set before any response arrives; handleShareResponse switches it to RESULT_CANCELED
            // on a connection or API error.
            setResult(RESULT_OK)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    private fun assignPartner(contractor: Contractor) {
        if (isConnected) {
            setLoading(true)

            if (partnerRequest != null && !partnerRequest!!.isCanceled) {
                partnerRequest!!.cancel()
            }

            val devices = ArrayList<String>()
            // A partner assignment names the device by its MAC address in a one-element list,
            // while sharing uses the serial number.
            devices.add(device!!.macAddress)

            partnerRequest = Api.requestPartnerAssignDevice(contractor.email, contractor.name, devices, this, this)

            apiHelper!!.queueAuthorizedRequest(partnerRequest)
            setResult(RESULT_OK)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    private fun setLoading(loading: Boolean) {
        // The same view also serves as the anchor for connection snackbars.
        modalBaseBinding.sensorItem.root.visibility = if (loading) View.VISIBLE else View.GONE
        // While a request is pending, touching outside cannot close the modal.
        setFinishOnTouchOutside(!loading)
    }

    companion object
}
