/*
 * Shows recent searches in a RecyclerView with two row layouts, device and building, chosen from
 * each RecentSearch's type. Each item stores only an id. onBindViewHolder looks up the full device
 * or building in the app cache, so app must be assigned before the first bind. A tap returns the
 * RecentSearch itself, not the looked-up object.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BuildingItemBinding
import app.databinding.ItemSearchDeviceBinding
import app.wifi.config.DeviceType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.RecentSearch
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.uhooair.R

class SearchAdapter(
    private val dataList: MutableList<RecentSearch>,
    private val onItemClick: (item: RecentSearch) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set by the owner before rows are bound, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: UhooApp

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        // The enum ordinal serves as the view type, and any type other than DEVICE is treated as a
        // building.
        return if (item.type == RecentSearch.SearchType.DEVICE) RecentSearch.SearchType.DEVICE.ordinal else RecentSearch.SearchType.BUILDING.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so the holder built here matches the class
        // onBindViewHolder later casts to.
        return if (viewType == RecentSearch.SearchType.DEVICE.ordinal) {
            val binding = ItemSearchDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            DeviceViewHolder(binding) {
                onItemClick(dataList[it])
            }
        } else {
            val binding = BuildingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            BuildingViewHolder(binding) {
                onItemClick(dataList[it])
            }
        }
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (holder.itemViewType == RecentSearch.SearchType.DEVICE.ordinal) {
            // The device is looked up by serialNumber against the stored id. If it is not in the
            // cache, the row is not bound with new data.
            val device = app.cache.deviceList.firstOrNull { it.serialNumber == item.id }
            device?.let {
                val binding = (holder as DeviceViewHolder).viewBinding
                val context = binding.root.context
                binding.setDevice(device)
                binding.deviceIcon.setImageResource(
                    if (it.deviceType == DeviceType.AURA) {
                        R.drawable.ic_search_aura
                    } else {
                        R.drawable.ic_search_sam
                    }
                )

                // This is the same rule as the device list: HOME, or AURA over WIFI, shows the MAC
                // address label, and anything else shows the IMEI label.
                binding.typeText.text =
                    if (it.deviceType == DeviceType.HOME || it.deviceType == DeviceType.AURA && it.auraConnectionType == ConnectionTypeActivity.ConnectionType.WIFI) {
                        "${context.getString(R.string.mac_address)}:"
                    } else {
                        "${context.getString(R.string.imei)}:"
                    }
            }
        } else {
            val building =
                app.cache.groupedBusinessDeviceList.firstOrNull { it.buildingId == item.id }
            building?.let { (holder as BuildingViewHolder).viewBinding.setBuilding(it) }
        }
    }

    class DeviceViewHolder(val viewBinding: ItemSearchDeviceBinding, onItemClicked: (Int) -> Unit) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }
    }

    class BuildingViewHolder(val viewBinding: BuildingItemBinding, onItemClicked: (Int) -> Unit) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // Taps on a holder with no bound position are ignored, so dataList is never
                // indexed with NO_POSITION.
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }
    }

    fun getDataList(): MutableList<RecentSearch> {
        return dataList
    }

    fun updateList(list: List<RecentSearch>) {
        dataList.clear()
        dataList.addAll(list)
        // Every row is rebound, which repeats the cache lookups for each item.
        notifyDataSetChanged()
    }
}
