/*
 * Shows a list of HomeAlerts entries as RecyclerView rows, one MenuAlertsItemBinding per row. On
 * each bind, the row's binding gets its HomeAlerts through setAlerts. The click listener is then
 * set again, so a tap passes that entry's home to the callback given to the constructor.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MenuAlertsItemBinding
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.local.HomeAlerts

class HomesAdapter(
    private val homesList: List<HomeAlerts>,
    private val homesAdapterOnClick: (Home) -> Unit,
) : RecyclerView.Adapter<HomesAdapter.HomeViewHolder>() {

    class HomeViewHolder(val viewBinding: MenuAlertsItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bindClick(
            homesAdapterOnClick: (Home) -> Unit,
            home: Home,
        ) {
            // Setting the listener on every bind replaces the previous one, so a recycled row
            // reports the home it shows now, not the one it was first bound to.
            viewBinding.root.setOnClickListener { homesAdapterOnClick(home) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the item root's layout params are built for it.
        return HomeViewHolder(MenuAlertsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return homesList.size
    }

    private fun bindAlerts(holder: HomeViewHolder, position: Int) {
        homesList[position].run {
            holder.viewBinding.setAlerts(this)
            holder.bindClick(homesAdapterOnClick, this.home)
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        bindAlerts(holder, position)
    }
}
