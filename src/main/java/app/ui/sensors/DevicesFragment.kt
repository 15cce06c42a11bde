package app.ui.sensors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.databinding.DevicesFragmentBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseFragment
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.main.MainActivity

/**
 * The devices tab of the main screen: one DevicesItemFragment page per cached device, with a tab
 * strip of device names above the pager.
 */
class DevicesFragment : BaseFragment() {

    private lateinit var binding: DevicesFragmentBinding
    private var pagerAdapter: DevicesPagerAdapter? = null
    private var devices: List<ConsumerDevice> = ArrayList()

    companion object {
        fun newInstance(): DevicesFragment = DevicesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DevicesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The device of the page on screen, or null before the pages are built. */
    fun getCurrSelectedDevice(): ConsumerDevice? {
        if (pagerAdapter == null || devices.isEmpty()) return null
        return devices.getOrNull(binding.pager.currentItem)
    }

    fun getCurrSelectedPagerItem(): Int {
        return if (pagerAdapter == null) 0 else binding.pager.currentItem
    }

    /** Shows the page of the given device, matched by serial number. */
    fun selectDevice(device: ConsumerDevice?) {
        if (device == null || pagerAdapter == null) return
        val index = devices.indexOfFirst { it.serialNumber == device.serialNumber }
        if (index != -1) setCurrentItem(index)
    }

    fun onTabReselected() {
        scrollToFirst()
    }

    /** Builds the pages from the cached device list. */
    fun showDevices() {
        if (!isAdded) return
        devices = ArrayList(app.cache.deviceList)

        if (devices.isEmpty()) {
            binding.tabs.root.makeVisible()
            binding.tabs.root.setOnClickListener { (requireActivity() as MainActivity).openDevices() }
            binding.pager.makeGone()
            binding.tabLayout.makeGone()
            return
        }

        binding.tabs.root.makeGone()
        binding.pager.makeVisible()
        binding.tabLayout.makeVisible()

        val current = getCurrSelectedPagerItem()
        pagerAdapter = DevicesPagerAdapter(childFragmentManager, devices)
        binding.pager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        if (current < devices.size) binding.pager.currentItem = current
    }

    /** Rebuilds the pages when the device list changed, otherwise redraws the pages from the cache. */
    fun refreshDevices() {
        if (!isAdded) return
        val cached = app.cache.deviceList
        if (pagerAdapter == null || cached.size != devices.size
            || cached.map { it.serialNumber } != devices.map { it.serialNumber }) {
            showDevices()
            return
        }
        devices = ArrayList(cached)
        pagerAdapter?.updateDevices(devices)
        // The pages stay in place, so each one shown redraws itself from the refreshed cache.
        childFragmentManager.fragments.filterIsInstance<DevicesItemFragment>().filter { it.view != null }.forEach { it.refresh(false) }
    }

    fun scrollToDevice(scrollAlso: Boolean, pagerPosition: Int) {
        showDevices()
        if (scrollAlso && pagerPosition >= 0) setCurrentItem(pagerPosition)
    }

    fun setCurrentItem(index: Int) {
        if (pagerAdapter == null) showDevices()
        if (index >= 0 && index < devices.size) binding.pager.currentItem = index
    }

    fun scrollToFirst() {
        if (pagerAdapter != null && devices.isNotEmpty()) binding.pager.currentItem = 0
    }

    fun setRefreshing(refreshing: Boolean) {
        if (!::binding.isInitialized) return
        if (refreshing) binding.divider.makeVisible() else binding.divider.makeGone()
    }

    private class DevicesPagerAdapter(fm: FragmentManager, private var devices: List<ConsumerDevice>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = devices.size

        override fun getItem(position: Int): Fragment = DevicesItemFragment.newInstance(devices[position])

        override fun getPageTitle(position: Int): CharSequence = devices[position].name

        fun updateDevices(newDevices: List<ConsumerDevice>) {
            devices = newDevices
            notifyDataSetChanged()
        }
    }
}
