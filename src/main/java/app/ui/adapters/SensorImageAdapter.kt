/*
 * Shows sensor types as icons with labels, with selected items drawn differently. The item list is
 * mutable and public, and replaceItems swaps its content and redraws every row. A click carries
 * only the holder's position back to the adapter, which looks the item up in dataList at that
 * moment and hands it to onItemClick. userSettings is read only while a row binds, so a change to
 * it shows only on rows bound afterwards.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SensorImageItemBinding
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.uhooair.R

class SensorImageAdapter(
    private val isDarkTheme: Boolean,
    val dataList: MutableList<SensorImgItem>,
    private val onItemClick: (SensorImgItem) -> Unit
) :
    RecyclerView.Adapter<SensorImageAdapter.SensorViewHolder>() {

    /**
     * The adapter never changes selected; a new list passed to replaceItems is how a different
     * selection is shown.
     */
    data class SensorImgItem(val sensorType: SensorType, val selected: Boolean)

    /**
     * notifyDataSetChanged rebinds every visible row without item animations; an empty list leaves
     * no rows.
     */
    fun replaceItems(list: List<SensorImgItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Read only when a SOUND row binds, to pick its label from the unit the user set.
     */
    var userSettings: UserSettings? = null

    class SensorViewHolder(val viewBinding: SensorImageItemBinding, onItemClicked: (Int) -> Unit) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // bindingAdapterPosition is read at click time, not bind time, so the click follows
            // the row's current place after items move. It can be RecyclerView.NO_POSITION (-1)
            // while a change is pending, and such clicks are ignored.
            viewBinding.root.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClicked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder {
        val binding = SensorImageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SensorViewHolder(binding) {
            // it is the holder's adapter position at click time, so after replaceItems the
            // callback gets whatever item now sits at that place.
            onItemClick(dataList[it])
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun bindItem(holder: SensorViewHolder, position: Int) {
        dataList[position].let { item ->
            holder.viewBinding.apply {
                setSensor(item)

                val ctx = root.context

                // A selected item gets a solid white circle; an unselected one gets a translucent
                // circle, white on the dark theme and black on the light one.
                image.background = if (item.selected) {
                    ContextCompat.getDrawable(ctx, R.drawable.shape_circle_white)
                } else {
                    if (isDarkTheme) ContextCompat.getDrawable(ctx, R.drawable.shape_circle_white_trans) else
                        ContextCompat.getDrawable(ctx, R.drawable.shape_circle_black_trans)
                }

                // The icon tint depends only on selection, not on theme: green when selected,
                // white otherwise.
                image.setColorFilter(
                    if (item.selected) {
                        ContextCompat.getColor(ctx, R.color.sensorGreenText)
                    } else {
                        ContextCompat.getColor(ctx, R.color.uhooWhite)
                    }
                )

                // The label colour depends only on the theme, not on selection.
                label.setTextColor(
                    if (isDarkTheme) {
                        ContextCompat.getColor(ctx, R.color.uhooWhite)
                    } else {
                        ContextCompat.getColor(ctx, R.color.darkBg)
                    }
                )

                label.setText(
                    if (item.sensorType == SensorType.SOUND) {
                        // A stored sound unit equal to the default unit of the SOUND setting gives
                        // the noise label; any other result gives sound_lbl.
                        when (userSettings?.getSensorUnit(item.sensorType.code)) {
                            SOUND.defaultUnit -> R.string.sensor_noise
                            else -> R.string.sound_lbl
                        }
                    } else {
                        item.sensorType.getShortBizNameRes(ctx)
                    }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
