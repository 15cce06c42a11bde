/*
 * Each bind hides every optional view, then shows what the issue needs, since holders are reused.
 * The network flag, set through setNetworkAvailable, and the set of permission issues already
 * tapped are the adapter's only state; they decide the subtitle of the confirm-network row and
 * whether a tap is reported as blocked.
 */
package com.ixlevik.air.ui.setup.precheck

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PreCheckItemBinding
import app.devicesetup2.AppInitializer
import app.wifi.config.DeviceType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.ui.setup.precheck.PrecheckUtils.PrecheckIssue
import com.uhooair.R

/**
 * The pre-set-up issues, one row each (item_pre_check). Tapping a row hands the issue to
 * [PreSetupListActivity.onIssueClicked]; a permission row counts as blocked from its second tap
 * (the system no longer asks after a refusal). The "confirm network" row shows the phone's
 * current Wi-Fi and hands it to [PreSetupListActivity.onNetworkConfirmed].
 */
class PreSetupAdapter(
    private val activity: PreSetupListActivity,
    private val app: UhooApp,
    private val deviceType: DeviceType,
    private val issues: List<PrecheckIssue>
) : RecyclerView.Adapter<PreSetupAdapter.IssueHolder>() {

    /**
     * Starts true, so the no-internet line stays hidden until setNetworkAvailable reports
     * otherwise.
     */
    private var networkAvailable = true
    /**
     * Permission issues tapped at least once; nothing here clears it, so it lasts as long as the
     * adapter.
     */
    private val askedIssues = mutableSetOf<PrecheckIssue>()

    class IssueHolder(val binding: PreCheckItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setNetworkAvailable(available: Boolean) {
        networkAvailable = available
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueHolder =
        IssueHolder(PreCheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: IssueHolder, position: Int) {
        val issue = issues[position]
        val binding = holder.binding
        binding.valueText.setText(titleOf(issue))
        // Every optional view is hidden first because a reused holder keeps whatever the issue it
        // last showed made visible.
        binding.titleText.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.labelText.visibility = View.GONE
        binding.buttonFirst.visibility = View.GONE
        binding.buttonSecond.visibility = View.GONE
        binding.buttonThird.visibility = View.GONE
        if (issue == PrecheckIssue.WIFI_NOT_CONFIRMED) {
            // Read at bind time; with no SSID the label is empty and the confirm button passes an
            // empty string.
            val ssid = AppInitializer.getWifiSsid(activity) ?: ""
            binding.labelText.visibility = View.VISIBLE
            binding.labelText.text = ssid
            if (!networkAvailable) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.setText(R.string.no_internet)
            }
            binding.buttonThird.visibility = View.VISIBLE
            binding.buttonThird.setText(R.string.confirm)
            // The listener holds the SSID read at this bind, so it only changes when the row is
            // bound again.
            binding.buttonThird.setOnClickListener { activity.onNetworkConfirmed(ssid) }
            // Clears a row listener left on a reused holder, so on this row only the button
            // reacts.
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                // && skips add for non-permission issues, so they are never recorded or blocked.
                // Location access: first tap, add returns true, blocked false; second tap, add
                // returns false, blocked true.
                val blocked = isPermissionIssue(issue) && !askedIssues.add(issue)
                activity.onIssueClicked(issue, blocked)
            }
        }
    }

    private fun isPermissionIssue(issue: PrecheckIssue): Boolean =
        issue == PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED || issue == PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED

    private fun titleOf(issue: PrecheckIssue): Int = when (issue) {
        PrecheckIssue.WIFI_OFF -> R.string.newdev_wifi_off
        PrecheckIssue.WIFI_NOT_CONNECTED -> R.string.newdev_wifi_cannot_detect
        PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED -> R.string.newdev_pre_checks_allow_location_title
        PrecheckIssue.LOCATION_OFF -> R.string.newdev_wifi_confirm_turn_on_location_v2
        PrecheckIssue.MOBILE_CONNECTED -> R.string.newdev_uhoowifi_connect_turn_off_mobile_v2
        PrecheckIssue.WIFI_UHOO_CONNECTED -> R.string.setup_precheck_monitor_wifi
        PrecheckIssue.WIFI_NOT_CONFIRMED -> R.string.setup_precheck_confirm_network
        PrecheckIssue.WIFI_CONNECTION_TEST_FAILED -> R.string.newdev_wifi_check_failed_v2
        PrecheckIssue.VPN_ON -> R.string.vpn_turn_off_title
        PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED -> R.string.allow_camera_access
    }
}
