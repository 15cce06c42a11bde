/*
 * Shows setup instructions for the ConnectionType read from the intent extra, then routes the user
 * on when the action button is tapped. For Wi-Fi, it sets RESULT_OK and opens the pre-setup list.
 * For SIM card, it sets RESULT_OK and opens the pre-setup list if prechecks report issues, or the
 * scanner if they do not. For Ethernet, it closes with a toast and sets no result, so the calling
 * screen stays open. The type is passed on to the next screen under the same extra key.
 */
package com.ixlevik.air.ui.setup.aura.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.databinding.HomeToolbarBinding
import app.ui.state.ViewUtils
import app.wifi.config.DeviceType
import app.ui.base.BaseActivity
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity.ConnectionType
import com.ixlevik.air.ui.setup.precheck.PrecheckUtils
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity
import com.uhooair.R

/**
 * ============================================================================================= *
 * INSTRUCTIONS SCREEN
 * This screen shows different instructions:
 * #1. WiFi
 * #2. Ethernet
 * #3. SIM Card
 * ============================================================================================= *
 */
class InstructionsActivity : BaseActivity() {

    companion object

    // Views
    private lateinit var binding: HomeToolbarBinding
    /**
     * Set in onCreate before setupViews runs; any access before that throws.
     */
    private lateinit var connectionType: ConnectionType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instructions)
        // The cast throws if the extra is missing or of another type, so callers must always pass
        // a ConnectionType under this key.
        connectionType = intent.extras?.getSerializable("extra_connection_type") as ConnectionType

        // Must follow the assignment above, because the icon and text chosen depend on
        // connectionType.
        setupViews()
    }

    /** Setup views, mainly based from the [connectionType] specified. */
    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        when (connectionType) {
            ConnectionType.WIFI -> {
                binding.iconImage.setImageResource(R.drawable.ic_aura_wifi)
                binding.subtitleText.text = getString(R.string.aura_wifi_title)
                // Only the Wi-Fi text goes through ViewUtils.fromHtml, so its newlines are first
                // turned into <br> tags to keep them as line breaks.
                binding.titleText.text = ViewUtils.fromHtml(
                    getString(R.string.aura_wifi_desc).replace("\n", "<br>")
                )
            }
            ConnectionType.ETHERNET -> {
                binding.iconImage.setImageResource(R.drawable.ic_aura_ethernet)
                binding.subtitleText.text = getString(R.string.aura_ethernet_title)
                binding.titleText.text = getString(R.string.aura_ethernet_desc)
            }
            ConnectionType.SIM_CARD -> {
                binding.iconImage.setImageResource(R.drawable.ic_aura_sim)
                binding.subtitleText.text = getString(R.string.aura_sim_title)
                binding.titleText.text = getString(R.string.aura_sim_desc)
            }
        }

        binding.actionButton.setOnClickListener { onActionClicked(it) }
    }

    // =========================================== ONCLICK ============================================

    private fun onBackClicked(view: View) {
        super.onBackPressed()
    }

    private fun onActionClicked(view: View) {
        when (connectionType) {
            ConnectionType.WIFI -> {
                setResult(Activity.RESULT_OK) // Lets the "Select types" screen close as well
                // Closes this screen through the base back handling, then launches the next screen
                // from the closing activity.
                super.onBackPressed()
                launchPreSetup()
            }
            // Sets no result, so ConnectionTypeActivity stays open; ConnectionTypeActivity offers
            // no Ethernet row, so this branch is only reached when another caller passes ETHERNET.
            ConnectionType.ETHERNET -> {
                super.onBackPressed()
                Toast.makeText(this, "Ongoing...", Toast.LENGTH_SHORT).show()
            }
            ConnectionType.SIM_CARD -> {
                // Lets the "Select types" screen close as well
                setResult(Activity.RESULT_OK)
                super.onBackPressed()

                // If there are precheck issues, do not proceed -> need to handle pre setup
                if (PrecheckUtils.collectIssues(this, DeviceType.AURA, connectionType).size > 0) {
                    launchPreSetup()
                } else {
                    // Proceed to Scanner screen
                    val intent = Intent(this, ScannerActivity::class.java)
                    intent.putExtra("extra_connection_type", connectionType)
                    // SINGLE_TOP reuses the scanner instance if it is already on top instead of
                    // stacking a second copy.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }
            }
        }
    }

    /** Launch pre-setup screen. */
    private fun launchPreSetup() {
        // Pre-setup receives both the connection type and the fixed device type AURA, which is the
        // same pair passed to collectIssues above.
        val preSetupIntent = Intent(this@InstructionsActivity, PreSetupListActivity::class.java)
        preSetupIntent.putExtra("extra_connection_type", connectionType)
        preSetupIntent.putExtra("extra_device_type", DeviceType.AURA)
        preSetupIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(preSetupIntent)
    }
}
