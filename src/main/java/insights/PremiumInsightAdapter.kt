package insights

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PremiumSuggestionItemBinding
import com.ixlevik.air.data.local.PremiumInsight

/** The tips of a home property's page (title and message of each insights.csv row). */
class PremiumInsightAdapter(private val context: Context, private val insights: List<PremiumInsight>) :
    RecyclerView.Adapter<PremiumInsightAdapter.ViewHolder>() {

    class ViewHolder(val binding: PremiumSuggestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PremiumSuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = insights.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setInsight(insights[position])
        holder.binding.executePendingBindings()
    }
}
