/*
 * Draws a sensor reading as a horizontal bar of three segments separated by two 10px gaps, with a
 * round thumb placed at the reading's position. setSensorData stores the sensor and its thresholds
 * and requests a redraw. onDraw then picks one of two layouts by sensor type code. Each layout
 * reads the matching ThresholdData and asks computeThumbPosition where the thumb goes inside the
 * segment the value falls in. Nothing is drawn until both sensor and thresholds are set, and an
 * exception while drawing segments is caught and logged, leaving whatever was already painted.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.devicesetup2.Logger
import app.devicesetup2.Logger as DebugLogger
import app.ui.state.DeviceFloors
import app.ui.state.DrawableUtils
import com.ixlevik.air.api.model.ThresholdData
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.remote.models.Sensor
import com.uhooair.R

class InsightsRangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(
    context, attrs, defStyle
) {
    private val paint = Paint()
    /**
     * The bar spans y 4 to 22, 18px tall, so the 26px thumb drawn from y 0 to 26 overhangs it by
     * 4px above and below.
     */
    private val barTop = 4
    private val barBottom = 22
    /**
     * These are loaded once in init and re-bounded and re-tinted on every use; centerDrawable
     * serves three segments per pass, which works only because each setBounds and tint is followed
     * by its draw before the next reuse.
     */
    private var backDrawable: Drawable?
    private var leftDrawable: Drawable?
    private var rightDrawable: Drawable?
    private var centerDrawable: Drawable?
    private var thumbDrawable: Drawable?
    private var sensorRangeHeight = 0
    /**
     * Filled in init from the measured size of the text "0000" at the thumb text size; minHeight
     * becomes the view's minimum height.
     */
    private var thumbTextSize = 0
    private var margin = 0
    private var thumbWidth = 0
    private var minHeight = 0
    private var sensor: Sensor? = null
    private var thresholds: Thresholds? = null
    private fun drawDrawable(drawable: Drawable, canvas: Canvas, x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        drawable.setBounds(x1, y1, x2, y2)
        DrawableUtils.tint(drawable, color)
        drawable.draw(canvas)
    }

    private fun drawTempHumidityBar(canvas: Canvas) {
        // Drawn before the try, so the background appears even if the threshold lookup below
        // throws.
        backDrawable!!.setBounds(0, barTop, width, barBottom)
        backDrawable!!.draw(canvas)
        try {
            if (width > 0) {
                // Three equal segments plus two 10px gaps fill the width; width 320 gives barWidth
                // 100 and segments 0-100, 110-210 and 220-320. Integer division can leave up to
                // 2px unpainted at the right end.
                val barWidth = (width - 20) / 3
                drawDrawable(leftDrawable!!, canvas, 0, barTop, barWidth,
                        barBottom, ContextCompat.getColor(context, R.color.uhooGrayLight2))
                // In this layout the thumb appears only for values strictly between aMin and min
                // here, or strictly between max and aMax in the right segment.
                if (sensor!!.value > thresholdData.getaMin() && sensor!!.value < thresholdData.min) {
                    val pointMin = thresholdData.getaMin()
                    // The scale's top is set 0.01 below min, so it stops just short of where the
                    // centre range begins.
                    val pointMax = (thresholdData.min - 0.01).toFloat()
                    val point = 0
                    val pointPos = computeThumbPosition(pointMin, pointMax, point, barWidth, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, pointPos, 0, 26 + pointPos,
                            26, DeviceFloors.getSensorTextColor(context, sensor!!.sensorColor))
                }
                // Walks left to right through gap, centre, gap and right segment, each starting
                // where the previous one ended.
                var left = barWidth
                var right: Int
                right = left + 10
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))
                left = right
                right = left + barWidth
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.uhooTealDark20))
                left = right
                right = left + 10
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))
                left = right
                right = left + barWidth
                drawDrawable(rightDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.uhooGrayLight2))
                if (sensor!!.value > thresholdData.max && sensor!!.value < thresholdData.getaMax()) {
                    val pointMin = (thresholdData.max + 0.01).toFloat()
                    val pointMax = thresholdData.getaMax()
                    // Uses the right segment's real bounds from the walk above rather than
                    // 0..barWidth.
                    val pointPos = computeThumbPosition(pointMin, pointMax, left, right, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, pointPos, 0, 26 + pointPos,
                            26, DeviceFloors.getSensorTextColor(context, sensor!!.sensorColor))
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    /**
     * Layout for every type other than temp and humidity: teal left, gray centre and right. Each
     * range test below is a separate if, and each one that holds draws its own thumb.
     */
    private fun drawSensorBar(canvas: Canvas) {
        backDrawable!!.setBounds(0, barTop, width, barBottom)
        backDrawable!!.draw(canvas)
        try {
            if (width > 0) {
                val barWidth = (width - 20) / 3
                drawDrawable(leftDrawable!!, canvas, 0, barTop, barWidth, barBottom,
                        ContextCompat.getColor(context, R.color.uhooTealDark20))
                DebugLogger.debug("drawBarDrawable mMinDrawable 0 " + barTop + " " + barWidth + " " + barBottom)
                if (sensor!!.value >= thresholdData.getaMin() && sensor!!.value <= thresholdData.min) {
                    // The scale's bottom is set 0.01 above aMin, so it begins just past aMin.
                    val pointMin = (thresholdData.getaMin() + 0.01).toFloat()
                    val pointMax = thresholdData.min
                    val point = 0
                    val pointPos = computeThumbPosition(pointMin, pointMax, point, barWidth, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, pointPos, 0, 26 + pointPos,
                            26, DeviceFloors.getSensorTextColor(context, sensor!!.sensorColor))
                }
                var left = barWidth
                var right: Int
                right = left + 10
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))
                DebugLogger.debug("drawBarDrawable mCenterDrawable $left $barTop $right $barBottom")
                left = right
                right = left + barWidth
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.uhooGrayLight2))
                DebugLogger.debug("drawBarDrawable mCenterDrawable $left $barTop $right $barBottom")
                // div and the four locals below only feed the debug log; minValue also sets the
                // bottom of the centre thumb's scale.
                val div = (thresholdData.getaMax() - thresholdData.min) / 2
                val minValue = (thresholdData.min + 0.01).toFloat()
                DebugLogger.debug("drawStartOptimum div $div minValue $minValue left $left left barwidth $right")
                val aMin = thresholdData.getaMin()
                val min = thresholdData.min
                val max = thresholdData.max
                val aMax = thresholdData.getaMax()
                DebugLogger.debug("sensor values aMin $aMin min $min max $max $aMax value ${sensor!!.value}")
                if (sensor!!.value >= thresholdData.min && sensor!!.value <= thresholdData.max) {
                    // Maps min+0.01..max across the centre segment.
                    val pointPos = computeThumbPosition(minValue, thresholdData.max.toFloat(), left, right, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, pointPos, 0, 26 + pointPos,
                            26, DeviceFloors.getSensorTextColor(context, sensor!!.sensorColor))
                }
                left = right
                right = left + 10
                drawDrawable(centerDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.colorBackground))
                DebugLogger.debug("drawBarDrawable mCenterDrawable $left $barTop $right $barBottom")
                left = right
                right = left + barWidth
                drawDrawable(rightDrawable!!, canvas, left, barTop, right, barBottom,
                        ContextCompat.getColor(context, R.color.uhooGrayLight2))
                DebugLogger.debug("drawBarDrawable mMaxDrawable $left $barTop $right $barBottom")
                // No upper bound is tested here: a reading above aMax gives a fraction above 1,
                // which computeThumbPosition clamps to right - 26.
                if (sensor!!.value >= thresholdData.max) {
                    val pointMin = (thresholdData.max + 0.01).toFloat()
                    val pointPos = computeThumbPosition(pointMin, thresholdData.getaMax(), left, right, sensor!!.value)
                    drawThumb(thumbDrawable!!, canvas, pointPos, 0, 26 + pointPos,
                            26, DeviceFloors.getSensorTextColor(context, sensor!!.sensorColor))
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    /**
     * Same bounds, tint and draw order as drawDrawable, plus a debug line with the sensor type.
     */
    private fun drawThumb(drawable: Drawable, canvas: Canvas, x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        DebugLogger.debug("drawThumb $x1 $y1 $x2 $y2 $color ${sensor?.type}")
        drawable.setBounds(x1, y1, x2, y2)
        DrawableUtils.tint(drawable, color)
        drawable.draw(canvas)
    }

    // Maps the value from [pointMin, pointMax] onto the segment [point1, point2], keeping the thumb inside it
    private fun computeThumbPosition(pointMin: Float, pointMax: Float, point1: Int, point2: Int, value: Float): Int {
        // 1 - (pointMax - value) / (pointMax - pointMin) equals (value - pointMin) / (pointMax -
        // pointMin), the value's fraction of the range, scaled to the segment width and truncated;
        // range 20.01..30, segment 110..210 and value 25 give 0.4995 * 100 = 49.
        val pointIncrease = ((point2 - point1) * (1 - ((pointMax - value)
                / ((pointMax - pointMin))))).toInt()
        DebugLogger.debug("pointMin $point1")
        DebugLogger.debug("pointIncrease $pointIncrease")
        DebugLogger.debug("checkPointIncrease ${pointIncrease + 26}")
        DebugLogger.debug("pointMax $point2")
        DebugLogger.debug("pointMax-26 ${point2 - 26}")
        // Together with the next two lines this keeps the 26px thumb's right edge at or before
        // point2. The example above gives 110 + 49 = 159; value 29.5 gives 94, pos 204, and since
        // 210 - 204 <= 26 the result is 184.
        val pointPos = (point1 + if ((pointIncrease + 26) >= point2) point2 - 26 else pointIncrease)
        if (pointPos >= point2) return point2 - 26
        return if ((point2 - pointPos) <= 26) point2 - 26 else pointPos
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (sensor != null && thresholds != null) {
            // Temp and humidity put the optimum in the middle segment; every other code uses the
            // layout with the optimum on the left.
            if (sensor!!.type!!.code == "temp" || sensor!!.type!!.code == "humidity") drawTempHumidityBar(canvas) else drawSensorBar(canvas)
        }
    }

    /**
     * Maps the sensor type code to its ThresholdData, falling back to temp for unknown codes. A
     * null sensor, type, thresholds or per-type entry throws; the draw methods read this inside
     * their try blocks, so such a failure is logged.
     */
    private val thresholdData: ThresholdData
        get() = when (sensor?.type!!.code) {
            "temp" -> thresholds?.temp!!
            "pressure" -> thresholds?.pressure!!
            "co" -> thresholds?.co!!
            "co2" -> thresholds?.co2!!
            "no2" -> thresholds?.no2!!
            "pm1" -> thresholds?.pm1!!
            "pm4" -> thresholds?.pm4!!
            "voc" -> thresholds?.voc!!
            "ch2o" -> thresholds?.ch2o!!
            "dust" -> thresholds?.dust!!
            "pm10" -> thresholds?.pm10!!
            "light" -> thresholds?.light!!
            "ozone" -> thresholds?.ozone!!
            "sound" -> thresholds?.sound!!
            "humidity" -> thresholds?.humidity!!
            else -> thresholds?.temp!!
        }

    /**
     * Both values are stored as given and the view redraws; passing null for either leaves only
     * the default drawing, since onDraw then skips the bar.
     */
    fun setSensorData(sensor: Sensor?, thresholds: Thresholds?) {
        this.sensor = sensor
        this.thresholds = thresholds
        invalidate()
    }

    /**
     * Runs after the property initializers above, so paint already exists here.
     */
    init {
        backDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_back)
        leftDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_left)
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_right)
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_center)
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.shape_insights_circle_thumb)
        sensorRangeHeight = resources.getDimensionPixelSize(R.dimen.main_card_sensorrange_height)
        thumbTextSize = resources.getDimensionPixelSize(R.dimen.sensordetails_sensorrange_thumb_text)
        margin = resources.getDimensionPixelSize(R.dimen.margin_small2)
        val bounds = Rect()
        paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
        paint.textSize = thumbTextSize.toFloat()
        // Bold, anti-aliased "0000" at the thumb text size gives the text box that sets thumbWidth
        // and minHeight.
        paint.getTextBounds("0000", 0, 4, bounds)
        thumbWidth = bounds.width() + margin
        minHeight = bounds.height() + 2 * margin
        minimumHeight = minHeight
        // A FrameLayout skips onDraw unless this is turned off.
        setWillNotDraw(false)
    }
}
