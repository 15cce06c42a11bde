/*
 * Shows buildings in a RecyclerView, binding each row's name and a checkbox image chosen from the
 * building's selected flag, and reports row taps to the listener. The adapter keeps no selection
 * of its own: the owner changes selected on the items and notifies the adapter so the checkboxes
 * redraw.
 */
package com.ixlevik.air.ui.setup.aura.building

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.data.remote.models.Building
import com.uhooair.R

class BuildingListAdapter(
    private val context: Context,
    private val listener: BuildingSelectListener,
    private val dataList: List<Building>
) : RecyclerView.Adapter<BuildingListAdapter.BuildingViewHolder>() {
    /**
     * Implemented by the owning screen, which decides what selecting a building means.
     */
    interface BuildingSelectListener {
        fun onBuildingSelected(building: Building)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildingViewHolder {
        return BuildingViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_select_building, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BuildingViewHolder, position: Int) {
        holder.bind(dataList[position])

    }

    inner class BuildingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: Building) {
            val nameView = itemView.findViewById<TextView>(R.id.buildingNameTv)
            val checkbox = itemView.findViewById<ImageView>(R.id.checkImg)
            nameView.text = item.buildingName
            checkbox.setImageResource(if (item.selected) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off)
            // The click passes the bound Building object itself, so changes the listener makes to
            // its selected flag show up in this adapter's list.
            itemView.setOnClickListener {
                listener.onBuildingSelected(item)
            }
        }
    }

}
