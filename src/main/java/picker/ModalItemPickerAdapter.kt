/*
 * Lists strings in a RecyclerView with one text row each, and reports the position of a tapped row
 * back to the hosting ModalItemPickerActivity through returnSelectedItem.
 */
package picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.app.screens.base.modal.ModalItemPickerActivity
import com.uhooair.R

class ModalItemPickerAdapter(private val context: Context, private var dataList: List<String>) :
    RecyclerView.Adapter<ModalItemPickerAdapter.PickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        return PickerViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_modal_picker
                , parent, false)
        )
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class PickerViewHolder(private var rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(item: String) {
            // The row layout must contain a TextView with id textView, which is looked up again on
            // every bind.
            rootView.findViewById<TextView>(R.id.textView).text = item
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // row's current place. The context must be a ModalItemPickerActivity, or the cast
            // throws inside the click handler.
            rootView.setOnClickListener{ (context as ModalItemPickerActivity).returnSelectedItem(adapterPosition) }
        }
    }
}
