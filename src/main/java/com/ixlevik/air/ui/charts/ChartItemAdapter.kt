/*
 * Shows a fixed list of coach-mark models in a RecyclerView. Each row is inflated from the
 * coach-mark item layout and filled by the inner holder, which shows an image only when the item
 * has one.
 */
package com.ixlevik.air.ui.charts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CoachMarkItemBinding
import app.ext.makeGone
import app.ext.makeVisible

class ChartItemAdapter(
    private val mContext: Context,
    private val dataList: List<CoachMarks.CoachMarkModel>,
) : RecyclerView.Adapter<ChartItemAdapter.ChartItemViewHolder>() {

    /**
     * Called from onBindViewHolder. The position must be in 0 until dataList.size, which is the
     * range getItemCount reports.
     */
    fun bindItem(holder: ChartItemViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartItemViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return ChartItemViewHolder(
            CoachMarkItemBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ChartItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    inner class ChartItemViewHolder(private var binding: CoachMarkItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bind(item: CoachMarks.CoachMarkModel) {
                // Holders are recycled, so the image is hidden first. Otherwise a row that showed
                // an image could keep it for an item whose imgSrc is 0.
                binding.img.makeGone()
                if (item.imgSrc != 0) {
                    binding.img.makeVisible()
                    binding.img.setImageResource(item.imgSrc)
                }
                binding.txtDescription.text = item.title
                binding.txtTitle.text = item.description
            }
    }
}
