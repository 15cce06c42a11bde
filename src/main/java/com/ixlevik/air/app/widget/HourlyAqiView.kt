/*
 * A ConstraintLayout that shows one day of hourly AQI as a grid of hour cells, with a SeekBar over
 * it whose thumb turns into a rendered bubble. The bubble shows the selected hour's highest AQI
 * and its time, tinted by AQI level. The constructor inflates the layout and hides the thumb.
 * setData then fills the grid and attaches a ThumbSeekListener. On each progress change or touch
 * start, the listener asks createThumbDrawable for a fresh bitmap thumb, and on release it hides
 * the thumb again.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AqiDayAdapter
import app.databinding.AnalyticsHourAqiBinding
import app.ext.makeVisible
import app.ui.state.DateUtils
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.uhooair.R

class HourlyAqiView : ConstraintLayout {
    private var dayAqiResponse: GetDayAqiResponse? = null

    private val binding: AnalyticsHourAqiBinding

    /**
     * Uses the SeekBar progress directly as an index into response.data, so progress 3 shows the
     * fourth hourly entry; it calls back into the owning view to render each thumb.
     */
    class ThumbSeekListener(
        private val response: GetDayAqiResponse,
        private val aqiView: HourlyAqiView
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Nothing to show or hide without a thumb, so changes are ignored until one exists.
            if (null == seekBar || seekBar.thumb == null) {
                return
            }
            if (null != response.data.get(seekBar.progress)) {
                val current = response.data.get(progress)
                // A new bitmap thumb is built on every step, because the text, time and tint all
                // depend on the selected entry.
                seekBar.thumb = current?.let { aqiView.createThumbDrawable(it, seekBar) }
                // Drawable.mutate() gives this drawable its own state, so the alpha change does
                // not leak to other drawables that share the same resource.
                seekBar.thumb.mutate().alpha = 255
            } else {
                seekBar.thumb.mutate().alpha = 0
            }
        }

        /**
         * Builds the bubble as soon as the finger lands, so it appears before any progress change
         * fires.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (null != seekBar && null != response.data.get(seekBar.progress)) {
                val current = response.data.get(seekBar.progress)
                seekBar.thumb = current?.let { aqiView.createThumbDrawable(it, seekBar) }
                seekBar.thumb.mutate().alpha = 255
            }
        }

        /**
         * Releasing the slider hides the bubble again by zeroing its alpha instead of removing it.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (null != seekBar && null != seekBar.thumb) {
                seekBar.thumb.mutate().alpha = 0
            }
        }
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as children of this view.
        binding = AnalyticsHourAqiBinding.inflate(inflater, this, true)
        // The thumb stays invisible until the user touches the slider.
        binding.slider.thumb.mutate().alpha = 0
    }

    /**
     * Renders an off-screen thumb layout into a bitmap. It fills in the AQI value and formatted
     * hour, tints the background by AQI level, measures at natural size, lays out and draws onto a
     * canvas. The bitmap is as wide as the measured view and twice its measured height.
     */
    fun createThumbDrawable(data: GetDayAqiResponse.Data, slider: SeekBar): Drawable {
        val inflater = LayoutInflater.from(context)
        val thumb = inflater.inflate(R.layout.view_seekbar_thumb, null, false)
        val tvProgress = thumb.findViewById<TextView>(R.id.tvProgress)
        tvProgress.text = data.aqi.highest.toString()
        val dd = data.datetime
        val dateReadable = DateUtils.formatLocalizedDateOrPattern(context, DateUtils.parseDate(context, dd, "yyyy-MM-dd kk:mm")
            ,"haa" ,true)
        thumb.findViewById<TextView>(R.id.tvProgressTime).text = dateReadable
        val level = Aqi.Level.get(data.aqi.highest)
        val sBgD = ContextCompat.getDrawable(context, R.drawable.sel_bg_teal_rounded)

        // SRC_IN keeps the background's shape but replaces its colour with the level colour.
        sBgD?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, level.colorRes),PorterDuff.Mode.SRC_IN)

        thumb.findViewById<LinearLayout>(R.id.thumbRoot).background = sBgD
        thumb.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap: Bitmap = Bitmap.createBitmap(thumb.measuredWidth, thumb.measuredHeight * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val heightt = slider.bottom
        val thumbHeight = thumb.measuredHeight
        // The inflated view is never attached to a window, so it must be laid out by hand before
        // draw() produces anything.
        thumb.layout(0, 0, thumb.measuredWidth, slider.bottom)
        thumb.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    fun setData(dayAqi: GetDayAqiResponse) {
        this.dayAqiResponse = dayAqi

        val group = binding.group
        // Show ui after data received
        group.makeVisible()

        val recyclerView = binding.hoursList
        // One grid column per data entry, so every hour fits in a single row; an empty data list
        // still gets one column, since GridLayoutManager rejects a span count of zero.
        val manager = GridLayoutManager(recyclerView.context, dayAqi.data.size.coerceAtLeast(1))
        // A fresh manager and adapter replace any previous ones, so calling setData again redraws
        // from the new data.
        recyclerView.layoutManager = manager
        val adapter = AqiDayAdapter(dayAqi.data)
        recyclerView.adapter = adapter

        // The new listener replaces any earlier one, so the slider always reads the most recent
        // response.
        binding.slider.setOnSeekBarChangeListener(ThumbSeekListener(dayAqi, this))
    }
}
