/*
 * Shows a list of Home.HomeItem entries as rows bound to AddHomePropertiesItemBinding, each with a
 * toggle. Flipping a toggle writes the new value straight into that item's status, so anyone
 * holding the same item objects sees the change without a callback.
 */
package app.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddHomePropertiesItemBinding
import com.ixlevik.air.data.local.Home

class HomeItemAdapter(private val homeItems: List<Home.HomeItem>) : RecyclerView.Adapter<HomeItemAdapter.HomeItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemHolder {
        val binding = AddHomePropertiesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeItemHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeItemHolder, position: Int) {
        val item = homeItems[position]
        holder.viewBinding.setItem(item)
        // The listener is set again on every bind, so a recycled row always updates the item at
        // its current position rather than the item it showed before.
        holder.viewBinding.toggle.setOnCheckedChangeListener { btnView, value -> updateItemStatus(item, btnView, value) }
    }

    override fun getItemCount() = homeItems.size

    class HomeItemHolder(val viewBinding: AddHomePropertiesItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private fun updateItemStatus(homeItem: Home.HomeItem, btnView: CompoundButton, value: Boolean) {
        homeItem.status = value
    }
}
