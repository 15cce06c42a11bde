/*
 * Binds consumer devices into rows whose icon marks a device as ticked for assignment, and
 * forwards tick changes to OnDeviceAssignedListener. Only devices without a home can be ticked.
 * Each starts ticked and is reported to the listener once per adapter instance, tracked through
 * the reported set. A click toggles both the icon and the device's membership in deselected, so
 * rebinding a recycled row restores the user's choice.
 */
package com.ixlevik.air.ui.consumer.homes.assigndevice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.isVisible
import app.ext.makeGone
import app.ext.makeVisible
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import app.databinding.AssignDeviceItemBinding

class DeviceAdapter(
    private val devices: List<ConsumerDataResponse.ConsumerDevice>,
    private val homeName: String,
    private val activity: Activity,
    private val listener: OnDeviceAssignedListener
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Devices already passed to the listener by a bind, so rebinding on scroll does not toggle
     * them in the listener again.
     */
    private val reported = mutableSetOf<ConsumerDataResponse.ConsumerDevice>()
    /**
     * Unassigned devices the user has unticked; rebinds consult this set to keep them unticked.
     */
    private val deselected = mutableSetOf<ConsumerDataResponse.ConsumerDevice>()

    interface OnDeviceAssignedListener {
        fun onDeviceSelected(consumerDevice: ConsumerDataResponse.ConsumerDevice)
    }

    class DeviceViewHolder(val viewBinding: AssignDeviceItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = AssignDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DeviceViewHolder(binding)
    }

    /**
     * Rows whose device has no home are shown ticked unless un-ticked, and are reported to the
     * listener on their first bind.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.viewBinding.setDevice(device)
        holder.viewBinding.setDeviceName(homeName)

        when {
            device.home.isNullOrEmpty() && device !in deselected -> {
                holder.viewBinding.icon.makeVisible()
            }
            else -> {
                holder.viewBinding.icon.makeGone()
            }
        }

        holder.itemView.setOnClickListener { handleDeviceClick(device, holder, it) }

        // add returns false for a device already reported, so only the first bind that shows it
        // ticked notifies the listener.
        if (holder.viewBinding.icon.isVisible() && reported.add(device)) {
            listener.onDeviceSelected(device)
        }
    }

    private fun handleDeviceClick(device: ConsumerDataResponse.ConsumerDevice, holder: DeviceViewHolder, view: View) {
        // Devices that already have a home ignore clicks.
        if (!device.home.isNullOrEmpty()) {
            return
        }
        when {
            holder.viewBinding.icon.visibility != View.VISIBLE -> holder.viewBinding.icon.makeVisible()
            else -> holder.viewBinding.icon.makeGone()
        }
        // add fails when the device is already present, in which case it is removed, so this
        // toggles membership. Example: the first click adds A and unticks it; the second removes A
        // and ticks it again.
        if (!deselected.add(device)) deselected.remove(device)
        listener.onDeviceSelected(device)
    }

    override fun getItemCount(): Int = devices.size
}
