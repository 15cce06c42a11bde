/*
 * Supplies a view pager with pages and tab labels that are both read by position. Fragments are
 * created up front in the constructor, so the page list and the devices list stay the same length
 * and order. The tab at position n therefore always names the device shown on page n.
 */
package app.insights

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R

/**
 * Builds one fragment per device, all at once, in list order. The summary entry, matched by its
 * serial number, gets a SummaryFragment; every other device gets an InsightsItemFragment.
 */
class DevicePagerAdapter(fm: FragmentManager, private val context: Context, private val devices: List<ConsumerDevice>, private val isHomesEnabled: Boolean, private val showHomeTab: Boolean, private val homeString: String) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Filled only in init and never changed afterwards, so its indexes line up with those of
     * devices.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    init {
        devices.forEach { device -> if (device.serialNumber == context.getString(R.string.summary)) {
            fragments.add(SummaryFragment.newInstance(
                device))
        } else {
            fragments.add(InsightsItemFragment.newInstance(device, isHomesEnabled, showHomeTab, homeString))
        }
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returns the prebuilt instance rather than a new one; a position outside 0 until getCount
     * throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Inflated with no parent, so layout params set on the tab layout's root are not applied by
     * the inflater.
     */
    fun getTabView(position: Int): View {
        val tabView: View = LayoutInflater.from(context).inflate(R.layout.item_main_device_tab, null)
        val txtName: TextView = tabView.findViewById(R.id.txt_name)
        txtName.text = devices[position].name
        return tabView
    }
}
