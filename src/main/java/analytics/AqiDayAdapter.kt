/*
 * Draws one tinted cell per entry of a day's list. Each non-null GetDayAqiResponse.Data entry gets
 * the empty AQI drawable coloured by the level of its highest value, and each null entry has its
 * background cleared.
 */
package analytics

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHourlyAqiBinding
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.uhooair.R

class AqiDayAdapter(
    private val dataDayAqi: List<Any?>
) : RecyclerView.Adapter<AqiDayAdapter.AqiDayViewHolder>() {

    class AqiDayViewHolder(val viewBinding: ItemHourlyAqiBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * An element that is neither null nor GetDayAqiResponse.Data makes the cast throw.
     */
    private fun onBindViewHolder(holder: AqiDayViewHolder, element: Any?) {
        /**
         * A null element clears the background, so a recycled row does not keep its previous
         * colour.
         */
        val item = element as GetDayAqiResponse.Data? ?: run {
            holder.viewBinding.layoutRoot.background = null
            return
        }
        /**
         * The level for the highest AQI value supplies the colour resource used below.
         */
        val aqi = Aqi.Level.get(item.aqi.highest)
        val layoutDrawable = ContextCompat.getDrawable(holder.viewBinding.root.context, R.drawable.drawable_aqi_empty)
        /**
         * SRC_IN keeps the drawable's shape and replaces its colour with the level colour.
         */
        layoutDrawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(holder.viewBinding.root.context, aqi.colorRes),
            PorterDuff.Mode.SRC_IN
        )
        holder.viewBinding.layoutRoot.background = layoutDrawable
    }

    override fun getItemCount(): Int {
        return dataDayAqi.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AqiDayViewHolder {
        val binding = ItemHourlyAqiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AqiDayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AqiDayViewHolder, position: Int) {
        onBindViewHolder(holder, dataDayAqi[position])
    }
}
