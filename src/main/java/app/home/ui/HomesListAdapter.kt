/*
 * Shows each entry of a GetHomesListResponse as an ItemAddHomeBinding row. The response is indexed
 * and sized directly, so it serves as the adapter's backing list.
 */
package app.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAddHomeBinding
import com.ixlevik.air.data.remote.response.GetHomesListResponse

class HomesListAdapter(private val homeList: GetHomesListResponse) : RecyclerView.Adapter<HomesListAdapter.HomesListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomesListHolder {
        val binding = ItemAddHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomesListHolder(binding)
    }

    override fun onBindViewHolder(holder: HomesListHolder, position: Int) {
        val item = homeList[position]
        // The whole entry is passed to the layout's item variable, and the layout decides what is
        // displayed.
        holder.viewBinding.setItem(item)
    }

    override fun getItemCount(): Int = homeList.size

    class HomesListHolder(val viewBinding: ItemAddHomeBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
