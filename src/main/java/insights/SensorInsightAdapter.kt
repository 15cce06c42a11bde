package insights

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PremiumInsightsSensorBinding
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.UserSettings

/**
 * The sensors of a home property's page with their values and the property's optimal range
 * (thresholds pair with sensors by position); allGreen when none is outside it.
 */
class SensorInsightAdapter(
    private val context: Context,
    private val sensors: List<Sensor>,
    private val thresholds: List<Home.HomeThresholdData>,
    private val userSettings: UserSettings,
    private val homeItem: Home.HomeItem,
    private val allGreen: Boolean
) : RecyclerView.Adapter<SensorInsightAdapter.ViewHolder>() {

    class ViewHolder(val binding: PremiumInsightsSensorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PremiumInsightsSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = sensors.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setSensor(sensors[position])
        holder.binding.setUserSettings(userSettings)
        holder.binding.setThresholdData(thresholds.getOrNull(position))
        holder.binding.setHomeItem(homeItem)
        holder.binding.executePendingBindings()
    }
}
