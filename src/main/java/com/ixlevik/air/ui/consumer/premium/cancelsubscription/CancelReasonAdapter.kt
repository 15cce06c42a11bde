/*
 * Shows a list of cancellation reasons, each row being the reason text with a checked or unchecked
 * dot chosen from the item's selected flag. Row taps are passed to the OnReasonClickListener with
 * the bound item. The adapter never changes selected itself, so the caller must update the flag
 * and notify the adapter before the dot redraws.
 */
package com.ixlevik.air.ui.consumer.premium.cancelsubscription

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.uhooair.R
import app.databinding.CancelReasonItemBinding

class CancelReasonAdapter(
    private val mContext: Context,
    private val listener: OnReasonClickListener,
    private val dataList: MutableList<CancelReason>
) : RecyclerView.Adapter<CancelReasonAdapter.ReasonViewHolder>() {

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, t: Int): ReasonViewHolder {
        val binding = CancelReasonItemBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    interface OnReasonClickListener {
        fun onReasonClick(reason: CancelReason)
    }

    data class CancelReason(
        val id: Int,
        val text: String,
        var selected: Boolean
    )

    inner class ReasonViewHolder(private val binding: CancelReasonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CancelReason) {
            binding.reasonText.setText(item.text)
            // Only the start-side drawable is set here; each 0 means no drawable on that side.
            binding.reasonText.setCompoundDrawablesWithIntrinsicBounds(
                if (item.selected) R.drawable.ic_checkbox_dot_on
                else R.drawable.ic_checkbox_dot_off,
                0,
                0,
                0
            )

            // Set again on every bind, so a recycled holder reports the item it shows now rather
            // than the one it first held.
            binding.root.setOnClickListener {
                listener.onReasonClick(item)
            }
        }
    }
}
