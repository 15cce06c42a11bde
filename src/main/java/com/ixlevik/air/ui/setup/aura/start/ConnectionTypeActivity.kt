/*
 * Shows a list of connection choices, remembers which one the user picked, and on Next opens the
 * instructions screen for that choice. initConnectionTypes fills the shared connectionItems list
 * and the enum labels, with Wi-Fi preselected. The adapter reports taps through
 * onConnectionSelected, which updates connectionType, marks only the matching item as selected and
 * redraws the list. Next logs an analytics event and starts InstructionsActivity for a result.
 * When that result comes back as RESULT_OK, this screen closes as well.
 */
package com.ixlevik.air.ui.setup.aura.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BaseRecyclerBinding
import app.ui.base.BaseActivity
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import java.util.Locale

/**
 * ============================================================================================= *
 * SELECT CONNECTION TYPE SCREEN
 * Where below connection types are selectable:
 * #1. WiFi
 * #2. SimCard
 * ============================================================================================= *
 */
class ConnectionTypeActivity : BaseActivity(), ConnectionTypeAdapter.ConnectionSelectListener {

    /**
     * text is a var that initConnectionTypes overwrites with localized strings; enum constants
     * exist once per process, so the new labels are seen by every user of these constants.
     */
    enum class ConnectionType(var text: String) {
        WIFI("Wi-Fi"),
        ETHERNET("Ethernet"),
        SIM_CARD("SIM Card")
    }

    // Requests
    private val REQUEST_CODE = 1101

    // Data
    private val connectionItems: MutableList<ConnectionTypeAdapter.ConnectionItem> = ArrayList()
    /**
     * Starts as WIFI to match the row preselected in initConnectionTypes; only
     * onConnectionSelected changes it afterwards.
     */
    private var connectionType = ConnectionType.WIFI

    // Views
    private lateinit var binding: BaseRecyclerBinding
    /**
     * Built on the same connectionItems list object, so changes to the items show up once the
     * adapter is notified.
     */
    private lateinit var adapter: ConnectionTypeAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_connection_type)

        // Runs before the adapter is built so the rows and localized labels are ready when the
        // list first binds.
        initConnectionTypes()
        adapter = ConnectionTypeAdapter(this, this, connectionItems)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.button.setOnClickListener { onNextClicked(it) }
    }

    /**
     * Only WIFI and SIM_CARD get rows; ETHERNET gets a label but no item, so it cannot be chosen
     * here. The list is cleared first, so calling this again does not duplicate rows.
     */
    private fun initConnectionTypes() {
        // String
        ConnectionType.WIFI.text = getString(R.string.wifi)
        ConnectionType.ETHERNET.text = getString(R.string.ethernet)
        ConnectionType.SIM_CARD.text = getString(R.string.sim_card)

        // Items
        connectionItems.run {
            clear()
            addAll(
                listOf(
                    ConnectionTypeAdapter.ConnectionItem(ConnectionType.WIFI, true),
                    ConnectionTypeAdapter.ConnectionItem(ConnectionType.SIM_CARD)
                )
            )
        }
    }

    // ==================================== ONCLICK ==================================== //

    private fun onBackClicked(view: View) {
        super.onBackPressed()
    }

    private fun onNextClicked(view: View) {
        // The event name is a format pattern that takes the chosen label, lowercased with
        // Locale.ROOT so the result does not depend on the device locale; for example, a label of
        // "SIM Card" is passed as "sim card".
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            String.format(
                AnalyticsEvent.SETUP_AURA_NEXT.eventName,
                connectionType.text.lowercase(Locale.ROOT)
            )
        )
        val intent = Intent(this, InstructionsActivity::class.java)
        // ConnectionType is an enum and therefore Serializable; InstructionsActivity reads it back under
        // the same key.
        intent.putExtra("extra_connection_type", connectionType)
        // REQUEST_CODE lets onActivityResult tell this request apart from others.
        startActivityForResult(intent, REQUEST_CODE)
    }

    // ============================= CALLBACK & LISTENER METHODS ======================== //

    override fun onConnectionSelected(connection: ConnectionTypeAdapter.ConnectionItem) {
        connectionType = connection.type
        // Selection is matched by type, not by object identity, so exactly one row per type ends
        // up selected.
        connectionItems.forEach { syncSelection(it, connection) }
        adapter.notifyDataSetChanged()
    }

    private fun syncSelection(
        item: ConnectionTypeAdapter.ConnectionItem,
        selected: ConnectionTypeAdapter.ConnectionItem
    ) {
        item.selected = item.type == selected.type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Backing out of the instructions screen without setResult gives RESULT_CANCELED, so in
        // that case this screen stays open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            super.onBackPressed() // Instructions screen succeeded, close this screen as well
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user returns from the instructions screen, so
        // the screen view can be logged more than once.
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_SELECT_CONNECTION_TYPE.eventName)
    }
}
