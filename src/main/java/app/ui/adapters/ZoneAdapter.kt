/*
 * Lists the zones of a building, one row per zone, in a list fixed when the adapter is built. Each
 * bind passes the zone to the layout through setZone. It then sets the row's background, the tint
 * of the dot before the name, and the percentage text directly from the zone's bgColor, dotColor
 * and value.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ZoneItemBinding
import com.ixlevik.air.data.remote.models.Building

class ZoneAdapter(private val dataList: List<Building.Zone>) :
    RecyclerView.Adapter<ZoneAdapter.ZoneViewHolder>() {

    class ZoneViewHolder(val viewBinding: ZoneItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder {
        val binding = ZoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ZoneViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun bindZone(holder: ZoneViewHolder, position: Int) {
        dataList[position].run {
            holder.viewBinding.apply {
                setZone(this@run)
                val ctx = root.context
                // bgColor is used as a colour resource id and resolved against the row's context.
                container.setBackgroundColor(ContextCompat.getColor(ctx, bgColor))
                // Only the start drawable of the name text is tinted, if one is set; mutate keeps
                // the tint from reaching other views that share the same drawable state.
                nameText.compoundDrawablesRelative.getOrNull(0)?.mutate()?.setTint(ContextCompat.getColor(ctx, dotColor))
                // A zone value of 42 shows as "42%".
                countText.text = "${this@run.value}%"
            }
        }
    }

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        bindZone(holder, position)
    }
}
