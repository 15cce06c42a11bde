/*
 * Shows each ConnectionItem as a label plus an icon that appears only when the item is selected,
 * and passes row taps to a ConnectionSelectListener. The adapter never changes selection itself.
 * The listener updates the items' selected flags and calls notify. dataList is read directly, so
 * the adapter reflects whatever the owner has changed in the list.
 */
package com.ixlevik.air.ui.setup.aura.start

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity.ConnectionType
import app.databinding.ItemConnectionTypeBinding

class ConnectionTypeAdapter(
    private val context: Context,
    private val listener: ConnectionSelectListener,
    private val dataList: List<ConnectionItem>
) : RecyclerView.Adapter<ConnectionTypeAdapter.ConnectionViewHolder>() {

    // Interfaces
    interface ConnectionSelectListener {
        fun onConnectionSelected(item: ConnectionItem)
    }

    // Class
    class ConnectionItem(var type: ConnectionType, var selected: Boolean = false)

    inner class ConnectionViewHolder(private var binding: ItemConnectionTypeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ConnectionItem) {
            binding.labelText.text = item.type.text
            // Both branches set the visibility, so a recycled row never keeps the icon state of
            // the item it showed before.
            binding.iconImage.visibility = if (item.selected) View.VISIBLE else View.GONE

            // The click listener is set again on every bind, so a recycled row reports the item it
            // shows now.
            binding.root.setOnClickListener { onItemClicked(item, it) }
        }

        private fun onItemClicked(item: ConnectionItem, view: View) {
            listener.onConnectionSelected(item)
        }
    }

    // ============================= OVERRIDES ============================ //

    override fun getItemCount(): Int = dataList.size

    fun bindItem(holder: ConnectionViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemConnectionTypeBinding.inflate(LayoutInflater.from(context), parent, false)
        return ConnectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ConnectionViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
