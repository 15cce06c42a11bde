/*
 * One fragment per device is created up front in init, and getItem hands back those same
 * instances. createTabView reads the same devices list, so a tab and its page share a position.
 * Devices added to the list later get no page, because the fragments are only built once.
 */
package analytics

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
 * One analytics page per device, in list order; the tab of each page shows the device name.
 */
class DevicePagerAdapter(fm: FragmentManager, private val context: Context, private val devices: List<ConsumerDevice>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Filled once in init, in device order.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    init {
        devices.forEach { device -> fragments.add(AnalyticsFragment2.newInstance(device)) }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun createTabView(position: Int): View {
        // Inflating with a null parent ignores the root's layout_ attributes, so the tab container
        // decides the tab's size.
        val tabView: View = LayoutInflater.from(context).inflate(R.layout.item_main_device_tab, null)
        val txtName: TextView = tabView.findViewById(R.id.txt_name)
        txtName.text = devices[position].name
        return tabView
    }
}
