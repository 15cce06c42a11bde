/*
 * Lists strings in the bottom sheet and tints the row at selectedPosition. Tapping a row moves the
 * highlight, redraws the list, and after 300 ms hands the chosen index to the owning dialog. A
 * starting selectedPosition of -1 highlights no row.
 */
package ui.dialogs.list

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.uhooair.R
import app.databinding.ItemBottomSheetBinding

internal class ListBottomSheetAdapter(
    private val context: Context,
    private val listBottomSheetDialog: ListBottomSheetDialog,
    private val dataList: List<String>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<ListBottomSheetAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemBottomSheetBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(dataList[position])

    override fun getItemCount() = dataList.size

    internal inner class ItemViewHolder(private val binding: ItemBottomSheetBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            with(binding) {
                title.text = item
                // Compared against adapterPosition rather than the bound item, so the highlight
                // follows list position.
                title.setBackgroundResource(if (selectedPosition == adapterPosition) R.color.uhooGrayLight2 else R.color.uhooWhite)
                root.setOnClickListener { onItemClick(it) }
            }
        }

        private fun onItemClick(viewInflated: View?) {
            selectedPosition = adapterPosition
            // Every row is rebound, so the previously selected row loses its tint.
            notifyDataSetChanged()
            // Short delay so the highlighted row is visible before the dialog closes
            Handler().postDelayed({
                dispatchSelection()
            }, 300)
        }

        private fun dispatchSelection() {
            // selectedPosition is read when the delayed call runs, not when the row was tapped.
            listBottomSheetDialog.dispatchItemSelected(selectedPosition)
        }

    }

}
