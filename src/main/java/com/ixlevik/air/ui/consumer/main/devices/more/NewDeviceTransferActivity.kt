/*
 * Loads the device's share-to list once, in onCreate, and enables the confirm button only after
 * the adapter reports a picked user. Confirming opens a yes/cancel dialog with the current
 * username and the picked email, and yes queues the transfer-owner request. Both answers come back
 * through onApiResponse keyed by Api.Method ordinal: the list answer refills the adapter's list,
 * and a successful transfer finishes with result 14 and the device. An unauthorized answer logs
 * the user out.
 */
package com.ixlevik.air.ui.consumer.main.devices.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.DeviceTransferAdapter
import app.cache.AppPrefs
import app.ui.base.BaseActivity
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.SharedToFromDevice
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R

/**
 * Transfer of one device (extra_device) to a user it is shared with: the shared users are listed,
 * one is picked, and the transfer is confirmed. A done transfer finishes with result 14.
 */
class NewDeviceTransferActivity : BaseActivity(), ApiRequest.ResponseListener, DeviceTransferAdapter.OnDeviceSelectListener {

    private lateinit var device: ConsumerDevice
    /**
     * The adapter is given this list, and it is refilled in place.
     */
    private val sharedUsers = ArrayList<SharedToFromDevice>()
    private lateinit var adapter: DeviceTransferAdapter
    private lateinit var transferButton: Button
    /**
     * The user picked in the list; while it is null, confirmTransfer does nothing.
     */
    private var selected: SharedToFromDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_transfer)
        device = intent.getSerializableExtra("extra_device") as ConsumerDevice
        title = device.name

        adapter = DeviceTransferAdapter(sharedUsers, this)
        findViewById<RecyclerView>(R.id.recycler_transfer).apply {
            layoutManager = LinearLayoutManager(this@NewDeviceTransferActivity)
            adapter = this@NewDeviceTransferActivity.adapter
        }
        transferButton = findViewById(R.id.btn_transfer_confirm)
        // Starts disabled, so a transfer always needs a pick first.
        transferButton.isEnabled = false
        transferButton.setOnClickListener { confirmTransfer() }

        // Unlike the sharing screen, this list is loaded only here, not on each resume.
        app.apiHelper.queueAuthorizedRequest(Api.requestShareToList(false, device.serialNumber, this, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The latest pick replaces any earlier one, and the button stays enabled.
     */
    override fun onDeviceSelected(device: SharedToFromDevice, position: Int) {
        selected = device
        transferButton.isEnabled = true
    }

    private fun confirmTransfer() {
        val to = selected ?: return
        showDialog(false, true, getString(R.string.transfer_ownership),
            getString(R.string.detail_sharing_transfer_confirm_msg, AppPrefs.getCurrentUsername(applicationContext), to.email), null,
            R.string.yes, R.string.cancel, DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Disabling before the request stops a second tap from queuing another
                    // transfer; only a failed answer enables it again.
                    transferButton.isEnabled = false
                    app.apiHelper.queueAuthorizedRequest(Api.requestDeviceTransferOwner(device.serialNumber, to.email, this, this))
                }
            })
    }

    override fun onApiResponse(requestCode: Int, isSuccessful: Boolean, httpStatusCode: Int, responseString: String) {
        when (Api.Method.values()[requestCode]) {
            Api.Method.SHARE_TO_LIST, Api.Method.SHARE_TO_LIST_BIZ -> {
                @Suppress("UNCHECKED_CAST")
                val response = Api.getProcessedResponseList(isSuccessful, httpStatusCode, responseString, SharedToFromDevice::class.java)
                    as ApiResponse<List<SharedToFromDevice>>
                // Any non-success shows response.message and leaves the list as it was.
                if (response.type == ApiResponse.Type.SUCCESS) {
                    sharedUsers.clear()
                    response.responseObject?.let { sharedUsers.addAll(it) }
                    adapter.notifyDataSetChanged()
                } else {
                    showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
                }
            }
            Api.Method.DEVICE_TRANSFER_OWNER -> {
                @Suppress("UNCHECKED_CAST")
                val response = Api.getProcessedResponse(isSuccessful, httpStatusCode, responseString, ApiObject::class.java)
                    as ApiResponse<ApiObject>
                if (response.type == ApiResponse.Type.SUCCESS) {
                    // Code 14 with the device is the result that DeviceShareActivityKotlin passes
                    // on to its own caller.
                    setResult(14, Intent().putExtra("extra_device", device))
                    finish()
                } else {
                    // Enabled again after a failure, so the same pick can be retried.
                    transferButton.isEnabled = true
                    showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
                }
            }
            else -> { }
        }
    }

    override fun onApiUnauthorizedResponse(requestCode: Int) {
        logout()
    }
}
