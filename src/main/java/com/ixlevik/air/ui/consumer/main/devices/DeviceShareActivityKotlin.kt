/*
 * Holds the shared users and the partner list in fields filled from API answers and passes both to
 * the modals it starts. Each onResume queues two authorized requests, the share-to list for the
 * device's serial and the contractor list. Both answers arrive in onApiResponse and are told apart
 * by the request code, read as an Api.Method ordinal. The adapter's delete and swipe actions both
 * open the edit modal for that user, and an unauthorized answer logs the user out.
 */
package com.ixlevik.air.ui.consumer.main.devices

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.adapter.SharedDeviceAdapter
import app.ui.base.BaseActivity
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.api.model.SharedToFromDevice
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.main.devices.more.NewDetailSharingAddUserModalActivity
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceShareEditUserModalActivity
import com.google.gson.Gson
import com.uhooair.R

/**
 * Sharing of one device (extra_device): lists the users the device is shared with, adds a user
 * (NewDetailSharingAddUserModalActivity) and edits or transfers to one (NewDeviceShareEditUserModalActivity).
 * A transfer (result 14) is passed back to the caller.
 */
class DeviceShareActivityKotlin : BaseActivity(), ApiRequest.ResponseListener, SharedDeviceAdapter.OnDeviceActionListener {

    private lateinit var device: ConsumerDevice
    /**
     * The adapter is given this list, so it is cleared and refilled in place and then the adapter
     * is notified.
     */
    private val sharedUsers = ArrayList<SharedToFromDevice>()
    /**
     * The contractor answer as JSON for the add-user modal. It stays "[]" until a successful
     * answer, and a failed answer keeps the last value.
     */
    private var contractorList = "[]"
    private lateinit var adapter: SharedDeviceAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_share)
        device = intent.getSerializableExtra("extra_device") as ConsumerDevice
        title = device.name

        recycler = findViewById(R.id.recycler_sharing)
        emptyView = findViewById(R.id.view_empty)
        // The activity is both the context and the listener for row actions.
        adapter = SharedDeviceAdapter(this, sharedUsers, this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        findViewById<View>(R.id.btn_add_share).setOnClickListener { openAddUser() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes both lists on first show and each time a modal returns.
        loadSharedUsers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadSharedUsers() {
        app.apiHelper.queueAuthorizedRequest(Api.requestShareToList(false, device.serialNumber, this, this))
        app.apiHelper.queueAuthorizedRequest(Api.requestContractorList(null, this, this))
    }

    private fun openAddUser() {
        // The modal reads the partners to assign to from extra_contractor_list (the contractorlist answer).
        startActivityForResult(Intent(this, NewDetailSharingAddUserModalActivity::class.java)
            .putExtra("extra_device", device).putExtra("extra_contractor_list", contractorList), 101)
    }

    private fun openUser(sharedTo: SharedToFromDevice) {
        startActivityForResult(Intent(this, NewDeviceShareEditUserModalActivity::class.java)
            .putExtra("extra_device", device)
            .putExtra("extra_sharedto", sharedTo), 102)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked: 14 from either modal finishes this screen with code 14
        // and the device. Any other result leaves the screen as is, and onResume reloads the list.
        if (resultCode == 14) {
            // The device was transferred: the caller reloads its devices.
            setResult(14, Intent().putExtra("extra_device", device))
            finish()
        }
    }

    /**
     * Delete and swipe both open the edit modal; the list itself is not changed here.
     */
    override fun onDelete(device: SharedToFromDevice, position: Int) {
        openUser(device)
    }

    override fun onSwiped(device: SharedToFromDevice, position: Int) {
        openUser(device)
    }

    override fun onApiResponse(requestCode: Int, isSuccessful: Boolean, httpStatusCode: Int, responseString: String) {
        // A code outside the Api.Method range would throw here.
        val method = Api.Method.values()[requestCode]
        if (method == Api.Method.CONTRACTOR_LIST) {
            val partners = Api.getProcessedResponseList(isSuccessful, httpStatusCode, responseString, Contractor::class.java)
            // Only a success replaces the stored JSON; a failed partner answer shows no dialog.
            if (partners.type == ApiResponse.Type.SUCCESS) contractorList = Gson().toJson(partners.responseObject)
            return
        }
        // The consumer and _BIZ share lists are handled alike, and other methods are ignored.
        if (method != Api.Method.SHARE_TO_LIST && method != Api.Method.SHARE_TO_LIST_BIZ) return

        @Suppress("UNCHECKED_CAST")
        val response = Api.getProcessedResponseList(isSuccessful, httpStatusCode, responseString, SharedToFromDevice::class.java)
            as ApiResponse<List<SharedToFromDevice>>
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                sharedUsers.clear()
                // A null response object leaves the list empty, and the empty view shows whenever
                // a success leaves the list empty.
                response.responseObject?.let { sharedUsers.addAll(it) }
                adapter.notifyDataSetChanged()
                if (sharedUsers.isEmpty()) emptyView.makeVisible() else emptyView.makeGone()
            }
            // API errors show the server's message; any other failure shows the connection timeout
            // text.
            ApiResponse.Type.API_ERROR -> showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            else -> showOkDialog(null, getString(R.string.connection_timeout))
        }
    }

    override fun onApiUnauthorizedResponse(requestCode: Int) {
        logout()
    }
}
