/*
 * Shows the cached Aura devices whose setup ended in an error and lets the user tap one to read a
 * hint about how to fix it. The user then chooses between contacting support and continuing.
 * onCreate reads the target Wi-Fi extras, then setupViews filters app.cache.selectedAuraDeviceList
 * into errorDevices, binds the list and wires both buttons to the companion functions. Each button
 * handler finishes this activity before starting the next screen, so Back does not return here.
 */
package com.ixlevik.air.ui.setup.aura.setupdevice

import app.ui.base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.databinding.DialogListBinding
import app.ui.dialogs.MessageBottomSheet
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity.ErrorType
import com.uhooair.R
import java.util.Locale

class SetupErrorActivity() : BaseActivity(), AuraDeviceAdapter.OnDeviceClickListener {

    companion object {

        /**
         * Builds two lists with one entry per error device, kept in the same order, so the nth MAC
         * matches the nth error code. For example, a device with a null MAC and unavailable Wi-Fi
         * adds "-" to the first list and the WIFI_NOT_AVAILABLE ordinal to the second.
         */
        private fun onContactSupportClick(activity: SetupErrorActivity, v: View) {
            val macAddressList = ArrayList<String>()
            val errorTypeList = ArrayList<String>()

            activity.errorDevices.forEach { device ->
                macAddressList.add(
                    device.macAddress?.toUpperCase(Locale.getDefault()) ?: "-"
                )
                // Unavailable Wi-Fi takes precedence, so configResultError is not checked for such
                // devices.
                if(device.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE) {
                    // Error types are sent as enum ordinals turned into strings. Reordering
                    // ErrorType changes the meaning of the values that are sent.
                    errorTypeList.add(ErrorType.WIFI_NOT_AVAILABLE.ordinal.toString())
                } else {
                    // Only three config results get their own code; any other result, including
                    // WRONG_WIFI_PASSWORD and null, is sent as OTHER_ERRORS.
                    when (device.configResultError) {
                        ConfigResult.UHOO_INVALID -> {
                            errorTypeList.add(ErrorType.INVALID_DEVICE_VERSION.ordinal.toString())
                        }
                        ConfigResult.RESTART_WIFI_ROUTER -> {
                            errorTypeList.add(ErrorType.CANT_ACQUIRE_IP.ordinal.toString())
                        }
                        ConfigResult.WIFI_OUT_OF_REACH -> {
                            errorTypeList.add(ErrorType.WIFI_OUT_OF_REACH.ordinal.toString())
                        }
                        else -> {
                            errorTypeList.add(ErrorType.OTHER_ERRORS.ordinal.toString())
                        }
                    }
                }
            }

            // joinToString uses its default ", " separator, so two devices produce a value such as
            // "AA:BB:CC, -".
            val macAddressesText = macAddressList.joinToString { it }
            val errorTypesText = errorTypeList.joinToString { it }

            activity.finish()
            val intent = Intent(activity, ContactSupportActivity::class.java)
            intent.putExtra("extra_target_wifi", activity.targetWifi)
            intent.putExtra("extra_target_wifi_pass", activity.targetWifiPassword)
            intent.putExtra("extra_mac_address", macAddressesText)
            // This extra carries a single type marking the overall case, while the per-device
            // codes travel in extra_error_type_multiple.
            intent.putExtra("extra_error_type", ErrorType.AURA_SETUP_ERROR)
            intent.putExtra("extra_error_type_multiple", errorTypesText)
            intent.putExtra("extra_device_type", DeviceType.AURA)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }

        /**
         * Logs the event, closes this screen and then picks the next setup step from the cached
         * user role.
         */
        private fun onContinueClick(activity: SetupErrorActivity, v: View) {
            AnalyticsTracker.logEvent(activity.app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_ERROR_CONTINUE.eventName)
            activity.finish()

            // If the button shows the exit label, the cached selection is cleared and no further
            // screen is started.
            if (activity.binding.negativeButton.text == activity.getString(R.string.exit_lbl)) {
                activity.app.cache.selectedAuraDeviceList.clear()
                return
            }

            val role = activity.app.cache.user.userRole

            // USER and DEVICE_DATA go to device details. SUPERADMIN goes there only if at least
            // one selected device is a company device. Every other case opens building selection
            // first.
            if (role == UserRole.USER || role == UserRole.DEVICE_DATA) {
                Intent(activity, DeviceDetailsActivity::class.java).run {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(this)
                }
            } else if (role == UserRole.SUPERADMIN &&
                activity.app.cache.selectedAuraDeviceList.any { it.isCompanyDevice() }
            ) {
                Intent(activity, DeviceDetailsActivity::class.java).run {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(this)
                }
            } else {
                Intent(activity, SelectBuildingActivity::class.java).run {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(this)
                }
            }
        }
    }

    private lateinit var binding: DialogListBinding
    private lateinit var adapter: AuraDeviceAdapter

    /**
     * Filled once in setupViews. The same list is handed to the adapter and read again when the
     * user contacts support.
     */
    private val errorDevices = mutableListOf<AuraDevice>()

    /**
     * Empty until onCreate reads the extras; both values are forwarded unchanged to the support
     * screen.
     */
    private var targetWifi = ""
    private var targetWifiPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_error)

        // Both extras must be present, because !! throws a NullPointerException if either one is
        // missing.
        targetWifi = intent.getStringExtra("extra_target_wifi")!!
        targetWifiPassword = intent.getStringExtra("extra_target_wifi_pw")!!

        setupViews()
    }

    /**
     * Logging here rather than in onCreate counts the screen again each time the user returns to
     * it.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_SETUP_WITH_ERROR.eventName)
    }

    /**
     * Keeps only the devices with one of the two error statuses, so devices that succeeded are not
     * listed.
     */
    private fun setupViews() {
        errorDevices.addAll(
            app.cache.selectedAuraDeviceList.filter { device ->
                device.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE
                        || device.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_FROM_CONFIG
            }
        )

        adapter = AuraDeviceAdapter(this, errorDevices, this)
        binding.list.adapter = adapter

        binding.run {
            negativeButton.text = getString(R.string.continue_)
            titleText.text = getString(R.string.error_note_continue)
            // More than one device selects the plural message, while zero or one uses the
            // singular.
            messageText.text = getString(
                if (errorDevices.size > 1) R.string.importing_errors
                else R.string.importing_error
            )

            positiveButton.setOnClickListener {
                onContactSupportClick(this@SetupErrorActivity, it)
            }
            negativeButton.setOnClickListener {
                onContinueClick(this@SetupErrorActivity, it)
            }
        }
    }

    /**
     * Called by the adapter when a row is tapped. It shows the fix hint in a bottom sheet whose OK
     * button has no extra action.
     */
    override fun onDeviceSelected(device: AuraDevice) {
        val message = getFixButtonText(device)
        MessageBottomSheet.newInstance(
            bottomSheetModel = MessageBottomSheet.BottomSheetModel(
                subtitle = null,
                desc = message,
                primaryBtnText = getString(R.string.okay_label),
                primaryBtnAction = {}
            )
        ).show(supportFragmentManager, MessageBottomSheet.getLogTag())
    }

    /**
     * Follows the same precedence as onContactSupportClick, with unavailable Wi-Fi checked first.
     * It also gives WRONG_WIFI_PASSWORD its own text, which the support codes group under other
     * errors.
     */
    private fun getFixButtonText(device: AuraDevice): String {
        if(device.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE) {
            return getString(R.string.aura_error_wifi_unavailable_fix_btn)
        } else {
            return when (device.configResultError) {
                ConfigResult.UHOO_INVALID -> {
                    getString(R.string.aura_error_invalid_device_version_fix_btn)
                }
                ConfigResult.RESTART_WIFI_ROUTER -> {
                    getString(R.string.aura_error_restart_wifi_router_fix_btn)
                }
                ConfigResult.WIFI_OUT_OF_REACH -> {
                    getString(R.string.aura_error_out_of_reach_fix_btn)
                }
                ConfigResult.WRONG_WIFI_PASSWORD -> {
                    getString(R.string.aura_error_wrong_wifi_pw)
                }
                else -> {
                    getString(R.string.aura_error_others_fix_btn)
                }
            }
        }
    }
}
