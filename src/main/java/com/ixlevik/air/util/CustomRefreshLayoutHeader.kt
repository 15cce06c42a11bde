/*
 * Provides a header view for the tkrefreshlayout pull-to-refresh container. While the user drags
 * down, it shows a pull message that contains the last date and rotates the first image in
 * proportion to the pull. startAnim swaps to the second image and a refreshing message, and the
 * next pull swaps back. setDate must be called before use, because until then both messages are
 * empty strings.
 */
package com.ixlevik.air.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.RefreshLayoutBinding
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.OnAnimEndListener
import com.uhooair.R

class CustomRefreshLayoutHeader : FrameLayout, IHeaderView {

    private var binding : RefreshLayoutBinding
    /**
     * All three messages stay empty until setDate fills them.
     */
    private var dateText : String
    private var pullText : String
    private var refreshingText : String

    constructor(context: Context): super(context) {
        // Both constructors inflate the layout and attach it to this frame, so the header's
        // content is the bound layout.
        binding = RefreshLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        dateText = ""
        pullText = ""
        refreshingText = ""
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = RefreshLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        dateText = ""
        pullText = ""
        refreshingText = ""
    }

    fun setDate(dateText : String) {
        this.dateText = dateText
        // The pull message puts the given date into the string resource; the refreshing message
        // does not depend on it.
        this.pullText = context.getString(R.string.pull_to_refresh, this.dateText)
        this.refreshingText = context.getString(R.string.refreshing_devices)
    }

    override fun getView(): View {
        return this
    }

    private fun updatePullProgress(percent : Float, offset : Float, dragRate: Float) {
        binding.textLabel.text = pullText

        // Example: percent 0.5, dragRate 0.5 and offset 0.5 give 0.5 × 0.5 / 0.5 × 180 = 90
        // degrees of rotation.
        binding.imageOne.rotation = percent * dragRate / offset * 180

        // After startAnim has hidden the first image, the first pull update shows it again and
        // hides the second.
        if (binding.imageOne.visibility == View.GONE) {
            binding.imageOne.visibility = View.VISIBLE
            binding.imageTwo.visibility = View.GONE
        }
    }

    /**
     * Leaves the views unchanged; the next pull update restores the pull message and image.
     */
    override fun reset() {

    }

    override fun startAnim(offset: Float, dragRate: Float) {
        binding.textLabel.text = refreshingText
        binding.imageOne.visibility = View.GONE
        binding.imageTwo.visibility = View.VISIBLE
    }

    override fun onPullReleasing(percent: Float, offset: Float, dragRate: Float) {
        // Updates stop once percent reaches 1.0 here, while onPullingDown updates for any percent.
        if (percent < 1.0f) {
            updatePullProgress(percent, offset, dragRate)
        }
    }

    override fun onPullingDown(percent: Float, offset: Float, dragRate: Float) {
        updatePullProgress(percent, offset, dragRate)
    }

    override fun onFinish(refreshLayout: OnAnimEndListener?) {
        // Reports the end of the animation at once with no closing animation; a null listener is
        // skipped.
        refreshLayout?.onAnimEnd()
    }
}
