/*
 * Collects the Wi-Fi password and security type for an SSID, then starts SetupDeviceActivity with
 * them. The SSID and a wrong-password flag arrive as intent extras, and the flag switches on a
 * footer and the restart label on the confirm button. Every password edit runs through a text
 * watcher that shows a length error, toggles the clear icon, enables or disables confirm through
 * updateConfirmState, and resyncs the spinner through selectSecurityType. Spinner choices can in
 * turn clear the password or disable confirm, with ignoreSelection coordinating the two. A failed
 * setup reopens this form in wrong-password mode, and a successful one closes it with RESULT_OK.
 */
package com.ixlevik.air.ui.setup.aura.setupdevice

import app.ui.base.BaseActivity
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.AuraDevice.SetupStatus
import com.uhooair.R
import app.databinding.AddDeviceBinding
import java.util.Locale
import app.devicesetup2.AppInitializer
import app.ui.state.ViewUtils
import app.wifi.config.ConfigResult
import app.wifi.config.WifiEncryption

/**
 * The WiFi details page to setup a new device
 */

class WiFiDetailsActivity : BaseActivity() {

    companion object {
        /**
         * Shortest accepted non-empty password. Together with the upper bound of 63 used by the
         * text watcher and updateConfirmState, valid lengths are 8 through 63.
         */
        const val MIN_PASSWORD_LENGTH = 8
    }

    private lateinit var binding: AddDeviceBinding

    /* -------------------------------------- VALUES -------------------------------------------- */

    private lateinit var securityTypeAdapter: ArrayAdapter<String>

    /**
     * Read from "extra_target_wifi", or empty if absent. It is shown read-only and passed on
     * unchanged to the setup screen.
     */
    private var targetWifi: String = ""

    /**
     * Starts from "extra_wrong_pw" and becomes true when the setup screen returns anything but
     * RESULT_OK. It drives the footer, the confirm label, and the background chosen when OPEN is
     * selected.
     */
    private var wrongPassword: Boolean = false

    private var selectedSecurityType: String = ""

    private var showPassword: Boolean = false

    /**
     * Set when WEP or WPA2 is chosen with an empty password, just before the field is cleared. The
     * watcher's selectSecurityType call then keeps the password type instead of switching to OPEN,
     * and selectSecurityType resets the flag after that single use.
     */
    private var ignoreSelection: Boolean = false

    /**
     * Spinner entries follow WifiEncryption's declaration order, minus UNKNOWN and WPA1.
     * onConfirmClick maps the chosen string back to its enum constant by the same typeName.
     */
    private val securityTypes = WifiEncryption.values()
        .map { it.typeName }
        .filter { it != WifiEncryption.UNKNOWN.typeName && it != WifiEncryption.WPA1.typeName }

    /* -------------------------------------- CALLBACKS ----------------------------------------- */

    private val editorActionListener = TextView.OnEditorActionListener {
            v, _, _ ->

        ViewUtils.toggleKeyboard(applicationContext, false, v)

        // Drops focus after hiding the keyboard. Returning true consumes the editor action.
        binding.editLocation.clearFocus()

        true
    }

    private val spinnerItemListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // get the security type user selected
            selectedSecurityType = parent!!.getItemAtPosition(position).toString()

            // Choosing OPEN wipes any typed password. The background turns to the error style only
            // when the previous attempt failed.
            if (selectedSecurityType == WifiEncryption.OPEN.typeName) {
                // If open network, clear old password and enable connect button
                binding.editLocation.setText("")
                binding.layoutLocation.setBackgroundResource(
                    if (!wrongPassword)
                        R.drawable.sel_input
                    else
                        R.drawable.sel_input_error
                )

                binding.buttonSave.isEnabled = true
            } else if (selectedSecurityType == WifiEncryption.WEP.typeName ||
                selectedSecurityType == WifiEncryption.WPA2.typeName
            ) {
                // If no user password, disable connect button
                val pw = binding.editLocation.text
                // Trimming makes a whitespace-only password count as empty, e.g. "   " is treated
                // like "" and is then actually cleared.
                if (pw?.trim().toString() == "") {
                    ignoreSelection = true

                    // setText runs the text watcher, which for length 0 enables confirm and resets
                    // the background. The two lines below run afterwards and override that,
                    // leaving confirm disabled for a password type with no password.
                    binding.editLocation.setText("")
                    binding.layoutLocation.setBackgroundResource(R.drawable.sel_input_error)
                    binding.buttonSave.isEnabled = false
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /* -------------------------------------- OVERRIDES ----------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppInitializer.initialize(applicationContext)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_wifi_details_aura)

        targetWifi = intent.getStringExtra("extra_target_wifi").orEmpty()
        wrongPassword = intent.getBooleanExtra("extra_wrong_pw", false)

        securityTypeAdapter = ArrayAdapter(this, R.layout.item_base_input_spinner, securityTypes)
        securityTypeAdapter.setDropDownViewResource(R.layout.item_base_spinner_dropdown)

        initNetworkObserver()

        setupActionBar()
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 1102 is the one used by onConfirmClick when it starts
            // SetupDeviceActivity.
            1102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)

                    // Leaves this screen carrying the OK result just set, so the caller learns
                    // that setup succeeded.
                    super.onBackPressed()
                } else {
                    // Any other result, including a cancel, is treated as a wrong password.
                    wrongPassword = true

                    // rebind view for warnings, connect button, etc.
                    setupViews()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_ADD_WIFI_DETAILS.eventName)
    }

    private fun resetDeviceStatus(device: AuraDevice) {
        // Clears the previous run's status and error so the setup screen starts every device from
        // NOT_STARTED.
        device.setupStatus = SetupStatus.NOT_STARTED
        device.configResultError = ConfigResult.UNKNOWN_ERROR
    }

    private fun updateConfirmState(passwordLength: Int) {
        val emptyPassword = passwordLength == 0 // open network, no password allowed
        // The range excludes 64, so 7 fails, 8 and 63 pass, and 64 fails.
        val legalPassword = passwordLength in MIN_PASSWORD_LENGTH until 64

        // An empty password always enables confirm here, whatever type is selected. For WEP or
        // WPA2, the spinner listener disables it separately.
        binding.buttonSave.isEnabled = emptyPassword || legalPassword

        // if invalid and not empty - highlight password error
        binding.layoutLocation.setBackgroundResource(
            if (binding.buttonSave.isEnabled)
                R.drawable.sel_input
            else
                R.drawable.sel_input_error
        )
    }

    private fun setPasswordError(message: String?) {
        // A null or empty message hides the error line, e.g. for lengths 0 and 8 through 63.
        if (message.isNullOrEmpty()) {
            binding.textError.visibility = View.GONE
        } else {
            binding.textError.visibility = View.VISIBLE
            binding.textError.text = message
        }
    }

    private fun onTogglePasswordClick(view: View) {
        showPassword = !showPassword

        togglePasswordVisibility()
    }

    private fun togglePasswordVisibility() {
        if (showPassword) {
            // A null transformation shows the text in plain form, and the button label then offers
            // the opposite action.
            binding.editLocation.transformationMethod = null
            binding.buttonAdd.text = this.getString(R.string.hide).uppercase(Locale.getDefault())
        } else {
            binding.editLocation.transformationMethod = PasswordTransformationMethod()
            binding.buttonAdd.text = this.getString(R.string.show).uppercase(Locale.getDefault())
        }
    }

    private fun selectSecurityType(passwordLength: Int = 0) {
        // if user entered password, select password type instead of open
        if ((passwordLength == 0) && !ignoreSelection) {
            binding.spinnerType.setSelection(
                securityTypeAdapter.getPosition(WifiEncryption.OPEN.typeName)
            )
        } else {
            if (selectedSecurityType == WifiEncryption.WEP.typeName) {
                binding.spinnerType.setSelection(
                    securityTypeAdapter.getPosition(WifiEncryption.WEP.typeName)
                )
            } else {
                binding.spinnerType.setSelection(
                    securityTypeAdapter.getPosition(WifiEncryption.WPA2.typeName)
                )
            }
        }

        // The reset limits ignoreSelection to the single watcher run that follows the spinner
        // clearing the field.
        ignoreSelection = false
    }

    private fun onClearPasswordClick(view: View) {
        binding.editLocation.setText("")
    }

    /* -------------------------------------- ACTION BAR ---------------------------------------- */

    private fun setupActionBar() {
        setSupportActionBar(binding.viewAddDevice.toolbar)

        // The action bar was set from the toolbar on the line above, which is why the non-null
        // assertions are expected to hold.
        supportActionBar!!.setDisplayShowTitleEnabled(false) // - Set title to empty
        supportActionBar!!.setDisplayHomeAsUpEnabled(true) // - Display back arrow
    }

    /* -------------------------------------- VIEWS --------------------------------------------- */

    private fun setupViews() {
        // Update footer if user made wrong password before
        binding.textFooter.visibility = if (wrongPassword) View.VISIBLE else View.GONE
        // The lambda is invoked at once to choose which string resource becomes the confirm label.
        binding.buttonSave.text = this.getString(
            {
                if (wrongPassword)
                    R.string.confirm_and_restart
                else
                    R.string.confirm
            }.invoke()
        )

        // Setup SSID as un-editable
        binding.editName.isEnabled = false
        binding.editName.setTextColor(ContextCompat.getColor(applicationContext, R.color.inputFilled))
        binding.editName.setText(targetWifi)

        // Hide keyboard on editor action
        binding.editLocation.setOnEditorActionListener(editorActionListener)

        binding.editLocation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0

                // Lengths 1 to 7 and anything above 63 show the message. Length 0 shows none,
                // because an empty password means an open network.
                if ((length in 1..MIN_PASSWORD_LENGTH - 1) || length > 63) {
                    setPasswordError(getString(R.string.newdev_details_wifi_key_max_aura))
                } else {
                    setPasswordError(null)
                }

                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while it
                // is hidden.
                binding.imageIcon.visibility = if (length > 0) View.VISIBLE else View.INVISIBLE

                updateConfirmState(length)

                selectSecurityType(length)
            }
        })

        binding.imageIcon.setOnClickListener { v -> onClearPasswordClick(v) }
        binding.buttonAdd.setOnClickListener { v -> onTogglePasswordClick(v) }

        // Applies the current showPassword state to both the field and the toggle label each time
        // the views are set up.
        togglePasswordVisibility()

        // Configure spinner
        binding.spinnerType.adapter = this.securityTypeAdapter
        binding.spinnerType.onItemSelectedListener = this.spinnerItemListener

        // Set security type to open if no user input
        selectSecurityType()

        binding.buttonSave.setOnClickListener { onConfirmClick(it) }
    }

    /* -------------------------------------- OTHERS -------------------------------------------- */

    private fun onConfirmClick(view: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_CONFIRM_WIFI.eventName)

        // Every cached selected device is reset before setup starts, including any left in an
        // error state from an earlier attempt.
        app.cache.selectedAuraDeviceList
            .forEach(::resetDeviceStatus)

        Intent(this@WiFiDetailsActivity, SetupDeviceActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
            // The password is sent exactly as typed, untrimmed, and is empty for an open network.
            putExtra("extra_target_wifi_pw", binding.editLocation.text.toString())
            // The spinner lists only typeName strings taken from WifiEncryption, so find resolves
            // the selected item back to its enum constant.
            putExtra(
                "extra_security_type",
                WifiEncryption.values().find { it.typeName == binding.spinnerType.selectedItem.toString() }
            )
        }.also { startActivityForResult(it, 1102) }
    }
}
