/*
 * A FrameLayout that custom-draws a horizontal sensor-range bar with a tinted circular thumb
 * placed by the sensor's current value. The bar has three segments separated by 10 px
 * background-coloured gaps. onDraw picks a layout by sensor type code: "temp" and "humidity" put
 * the teal segment in the middle, and every other code puts it on the left. Two getters pick the
 * per-sensor entries out of thresholds and homeThresholds. computeThumbOffset then maps a value
 * inside a range onto that segment's pixel span. Drawing starts only once sensor and thresholds
 * are non-null.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixlevik.air.api.model.ThresholdData
import com.ixlevik.air.api.model.Thresholds
import app.devicesetup2.Logger
import app.ui.state.DrawableUtils
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.Sensor
import com.uhooair.R

class InsightsPremiumRangeSeekBar(context: Context, attrs: AttributeSet, arg: Int): FrameLayout(context, attrs, arg) {
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val paint = Paint()

    /**
     * The bar occupies y 4..22, while the 26 px thumb spans y 0..26, so it sticks out 4 px above
     * and below the bar.
     */
    private val barTop = 4
    private val barBottom = 22

    private var thresholds: Thresholds? = null
    private var sensor: Sensor? = null
    private var homeThresholds: Home.HomeThresholdData? = null

    private var backDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_back)
    private var leftDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_left)
    private var rightDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_right)
    private var centerDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_center)
    private var thumbDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_insights_circle_thumb)



    private var rangeHeight: Int = 0
    private var thumbTextSize: Int = 0
    private var margin: Int = 0

    @ColorRes
    private var thumbColorRes: Int = 0
    private var labelWidth: Int = 0
    private var minHeight: Int = 0

    /**
     * Measures a four-digit sample string at the thumb text size and bold flags, and derives the
     * label width and the view's minimum height from it. The height adds a margin on each side.
     */
    init {
        rangeHeight = resources.getDimensionPixelSize(R.dimen.main_card_sensorrange_height)
        thumbTextSize = resources.getDimensionPixelSize(R.dimen.sensordetails_sensorrange_thumb_text)
        margin = resources.getDimensionPixelSize(R.dimen.margin_small2)

        val textBounds = Rect()

        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
            textSize = thumbTextSize.toFloat()
            getTextBounds("0000", 0, 4, textBounds)
        }

        labelWidth = textBounds.width() + margin
        minHeight = textBounds.height() + margin * 2

        setMinimumHeight(minHeight)

        //Turn on using onDraw
        setWillNotDraw(false)
    }




    /**
     * Sets bounds and then tints before drawing, because the same drawable instance is reused for
     * several segments with different colours.
     */
    private fun drawSegment(drawable: Drawable, canvas: Canvas, sl: Int, st: Int, sr: Int, sb: Int, color: Int) {
        drawable.setBounds(sl, st, sr, sb)
        DrawableUtils.tint(drawable, color)
        drawable.draw(canvas)
    }

    /**
     * Mid-optimum layout, used for temp and humidity: grey, teal and grey segments. The thumb is
     * drawn only when the value falls in the left range (aMin up to just below home min) or the
     * right range (just above home max up to aMax).
     */
    private fun drawMidOptimum(canvas: Canvas) {
        backDrawable!!.setBounds(0, barTop, width, barBottom)
        backDrawable!!.draw(canvas)
        try {
            if (width > 0) {
                // Subtracts the two 10 px gaps, then splits the rest in three. For example, width
                // 320 gives segments 0..100, 110..210 and 220..320, with gaps at 100..110 and
                // 210..220.
                val segmentWidth = (width - 20) / 3
                drawSegment(leftDrawable!!, canvas, 0, barTop, segmentWidth, barBottom, ContextCompat.getColor(context, R.color.uhooGrayLight2))
                // Reads homeThresholdData and thresholdData. If the needed threshold entry is
                // missing, their !! throws, and the catch below logs it, leaving only what was
                // drawn so far.
                Logger.log("sensor drawMidOptimum ${this.sensor!!.type.name} ${this.sensor!!.value} \n${homeThresholdData.min}  \n" + thresholdData.getaMax())
                if(this.sensor!!.value > thresholdData.getaMin() && this.sensor!!.value < homeThresholdData.min) {
                    // Home min minus 0.01 is used as the end of the range, so the left range stops
                    // just short of the home minimum.
                    val x = computeThumbOffset(thresholdData.getaMin(), (homeThresholdData.min - 0.01).toFloat(), startBorder = 0, endBorder = segmentWidth, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, x, 0, x + 26, 26, ContextCompat.getColor(context, thumbColorRes))
                }


                val middleX = segmentWidth + 10
                drawSegment(centerDrawable!!, canvas, segmentWidth, barTop, middleX, barBottom,
                    ContextCompat.getColor(context, R.color.colorBackground))

                val middleX2 = middleX + segmentWidth
                drawSegment(centerDrawable!!, canvas, middleX, barTop, middleX2, barBottom,
                    ContextCompat.getColor(context, R.color.uhooTealDark20))

                val middleX3 = middleX2 + 10
                drawSegment(centerDrawable!!, canvas, middleX2, barTop, middleX3, barBottom,
                    ContextCompat.getColor(context, R.color.colorBackground))

                val rightSegmentEnd = middleX3 + segmentWidth
                drawSegment(rightDrawable!!, canvas, middleX3, barTop, rightSegmentEnd, barBottom,
                    ContextCompat.getColor(context, R.color.uhooGrayLight2))
                if(this.sensor!!.value > homeThresholdData.max && this.sensor!!.value < thresholdData.getaMax()) {
                    // Home max plus 0.01 starts the right range, just beyond the home maximum.
                    val x = computeThumbOffset((homeThresholdData.max + 0.01).toFloat(), thresholdData.getaMax(), startBorder = middleX3, endBorder = rightSegmentEnd, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, x, 0, x + 26, 26, ContextCompat.getColor(context, thumbColorRes))
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }



    /**
     * Start-optimum layout, used for every sensor except temp and humidity: teal left segment,
     * then grey middle and right segments. The span from home min to aMax is halved. Values in the
     * lower half place the thumb in the middle segment, and values above it place the thumb in the
     * right segment.
     */
    private fun drawStartOptimum(canvas: Canvas) {
        backDrawable!!.setBounds(0, barTop, width, barBottom)
        backDrawable!!.draw(canvas)
        try {
            if (width > 0) {
                val segmentWidth = (width - 20) / 3
                drawSegment(leftDrawable!!, canvas, 0, barTop, segmentWidth, barBottom, ContextCompat.getColor(context, R.color.uhooTealDark20))

                val middleX = segmentWidth + 10
                drawSegment(centerDrawable!!, canvas, segmentWidth, barTop, middleX, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))

                val middleX2 = middleX + segmentWidth
                drawSegment(centerDrawable!!, canvas, middleX, barTop, middleX2, barBottom,
                        ContextCompat.getColor(context, R.color.uhooGrayLight2))

                // Half the width between home min and aMax. With home min 400 and aMax 1000, d4 is
                // 300, so the middle segment covers values above 400 up to about 700.01, and the
                // right segment covers values above that up to 1000.
                val d4 = (thresholdData.getaMax() - homeThresholdData.min) / 2

                Logger.log("sensor drawStartOptimum ${this.sensor!!.type.name} ${this.sensor!!.value} \n${homeThresholdData.min} \n${(homeThresholdData.min + 0.01).toFloat() + d4} \n" + thresholdData.getaMax())
                // The thumb is only drawn for values above home min, so a reading at or below it
                // gets no thumb in this layout.
                if(sensor!!.value > homeThresholdData.min && sensor!!.value <= (homeThresholdData.min + 0.01).toFloat() + d4) {
                    // Destructures the middle segment's pixel edges as the target span for the
                    // offset mapping.
                    val (startBorder, endBorder) = middleX to middleX2
                    val homeM = (homeThresholdData.min + 0.01).toFloat()
                    val endborder = homeM + d4
                    val x = computeThumbOffset(homeM, endborder, startBorder, endBorder, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, x, 0, x + 26, 26, ContextCompat.getColor(context, thumbColorRes))
                }

                val middleX3 = middleX2 + 10
                drawSegment(centerDrawable!!, canvas, middleX2, barTop, middleX3, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))

                val rightSegmentEnd = middleX3 + segmentWidth
                drawSegment(rightDrawable!!, canvas, middleX3, barTop, rightSegmentEnd, barBottom,
                        ContextCompat.getColor(context, R.color.uhooGrayLight2))
                // The right-segment case starts exactly where the middle-segment case ends, so
                // each value places at most one thumb.
                if(sensor!!.value > ((homeThresholdData.min + 0.01).toFloat() + d4)) {
                    val (startBorder, endBorder) = middleX3 to rightSegmentEnd
                    val startvalue = (homeThresholdData.min + 0.01).toFloat() + d4
                    val endvalue =  thresholdData.getaMax()
                    val x = computeThumbOffset(startvalue, endvalue, startBorder, endBorder, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, x, 0, x + 26, 26, ContextCompat.getColor(context, thumbColorRes))
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    /**
     * Same bounds-tint-draw sequence as drawSegment, plus a log of the bounds and colour.
     */
    private fun drawThumb(drawable: Drawable, canvas: Canvas, l: Int, t: Int, r: Int, b: Int, c: Int) {

        Logger.log("drawThumb $l $t $r $b $c")
        drawable.setBounds(l, t, r, b)
        DrawableUtils.tint(drawable, c)
        drawable.draw(canvas)
    }

    // Maps the sensor value onto the segment's pixel range
    private fun computeThumbOffset(startvalue: Float, endvalue: Float, startBorder: Int, endBorder: Int, sensorValue: Float): Int {
        val thumbWidth = 26
        val offset = ((endBorder - startBorder) * (1 - (endvalue - sensorValue) / (endvalue - startvalue))).toInt()
        val position = startBorder + if (offset + thumbWidth >= endBorder) endBorder - thumbWidth else offset
        if (position >= endBorder) {
            return endBorder - thumbWidth
        }
        return position
    }

    /**
     * Chooses the home threshold for the sensor's type code; any code not listed, including
     * "temp", falls to temp. The trailing !! throws if homeThresholds or the chosen entry is null.
     */
    private val homeThresholdData: Home.HomeThresholdData.HomeThreshold get() = when(this.sensor!!.type.code) {
        "no2" -> this.homeThresholds?.no2
        "voc" -> this.homeThresholds?.voc
        "humidity" -> this.homeThresholds?.humidity
        "co" -> this.homeThresholds?.co
        "pressure" -> this.homeThresholds?.pressure
        "ozone" -> this.homeThresholds?.ozone
        "dust" -> this.homeThresholds?.dust
        "co2" -> this.homeThresholds?.co2
        else -> this.homeThresholds?.temp
    }!!

    /**
     * Chooses the general threshold for the sensor's type code, with unlisted codes falling back
     * to temp. It throws through !! when no entry is found.
     */
    private val thresholdData: ThresholdData get() = when(this.sensor!!.type.code) {
        "no2" -> this.thresholds?.no2
        "pm1" -> this.thresholds?.pm1
        "pm10" -> this.thresholds?.pm10
        "voc" -> this.thresholds?.voc
        "humidity" -> this.thresholds?.humidity
        "co" -> this.thresholds?.co
        "pressure" -> this.thresholds?.pressure
        "ozone" -> this.thresholds?.ozone
        "pm4" -> this.thresholds?.pm4
        "dust" -> this.thresholds?.dust
        "co2" -> this.thresholds?.co2
        "ch2o" -> this.thresholds?.ch2o
        "sound" -> this.thresholds?.sound
        "light" -> this.thresholds?.light
        else -> this.thresholds?.temp
    }!!

        override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both draw paths need a sensor and thresholds, so an unconfigured view draws only what
        // super.onDraw paints.
        if(this.sensor == null || this.thresholds == null) return

        when(this.sensor!!.type.code) {
            "temp", "humidity" -> {
                drawMidOptimum(canvas)
            }

            else -> {
                drawStartOptimum(canvas)
            }
        }


    }
}
