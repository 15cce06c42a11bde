/*
 * Shows a list of Building items in a RecyclerView and reports taps through onItemClick. Each
 * holder only knows its position, and the adapter maps that back to the Building in dataList. The
 * adapter owns dataList, and updateList replaces its contents all at once.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BuildingItemBinding
import com.ixlevik.air.data.remote.models.Building

class BuildingAdapter(
    private val dataList: MutableList<Building>,
    private val onItemClick: (building: Building) -> Unit
) :
    RecyclerView.Adapter<BuildingAdapter.BuildingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildingViewHolder {
        val binding = BuildingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // The position is looked up in dataList when the click happens, so the click returns the
        // list's current contents.
        return BuildingViewHolder(binding) {
            onItemClick(dataList[it])
        }
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: BuildingViewHolder, position: Int) {
        val element = dataList[position]
        holder.viewBinding.setBuilding(element)
    }

    class BuildingViewHolder(val viewBinding: BuildingItemBinding, onItemClicked: (Int) -> Unit) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // A tap on a holder with no bound position (NO_POSITION) is dropped, so dataList is
            // never indexed with -1.
            viewBinding.root.setOnClickListener { bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClicked) }
        }
    }

    fun getDataList(): MutableList<Building> {
        return dataList
    }

    fun updateList(list: List<Building>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
