/*
 * Draws a horizontal range bar made of colored spans, with value bubbles (thumbs) above span edges
 * or inside a span. setSpans stores the selected value and the spans and invalidates the view.
 * onDraw then paints the back track, one tinted segment per non-null span and, through drawThumb,
 * a text bubble for each matching value. Drawables and sizes are loaded once in init, and the
 * thumb's minimum width and height come from measuring a four-character string. drawThumb passes
 * state back to the loop through pendingLeft, so segments and thumbs must be drawn in span order.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.state.ViewUtils
import com.uhooair.R
import app.devicesetup2.Logger
import kotlin.math.ceil

class AqiRange : FrameLayout {
    private val backDrawable: Drawable?
    private val leftDrawable: Drawable?
    private val rightDrawable: Drawable?
    private val centerDrawable: Drawable?
    private val thumbDrawable: Drawable?
    private val textPaint: Paint = Paint()
    private val textColor: Int
    private val sensorRangeHeight: Int
    private val thumbTextSize: Int
    private val margin: Int
    /**
     * Minimum thumb width: the width of "0000" at the thumb text size plus one margin.
     */
    private var thumbTextWidth: Int = 0
    /**
     * Height of "0000" plus a margin above and below; it is both the thumb height and the view's
     * minimum height.
     */
    private var thumbHeight: Int = 0
    private lateinit var mSpans: Array<Span?>
    /**
     * -1 means nothing is selected; in that case highlighted spans get thumbs on both edges
     * instead.
     */
    private var selectedValue: Int = -1
    /**
     * Right edge of the last right-aligned thumb. When it is non-zero, the next drawn span starts
     * there instead of at its grid position, and it then resets to 0.
     */
    private var pendingLeft: Int = 0

    fun setSpans(selectedValue: Int, spans: Array<Span?>) {
        this.selectedValue = selectedValue
        this.mSpans = spans
        invalidate()
    }


    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        backDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_back)
        leftDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_left)
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_right)
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_center)
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensor_detail_thumb)
        textColor = ContextCompat.getColor(context, R.color.text)
        sensorRangeHeight =
            resources.getDimensionPixelSize(R.dimen.main_card_sensorrange_height)
        thumbTextSize =
            resources.getDimensionPixelSize(R.dimen.sensordetails_sensorrange_thumb_text)
        margin = resources.getDimensionPixelSize(R.dimen.margin_small2)
        
        
        val bounds = Rect()
        textPaint.apply {
            flags = Paint.FAKE_BOLD_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            textSize = thumbTextSize.toFloat()
            color = textColor
            getTextBounds("0000", 0, 4, bounds)
        }

        thumbTextWidth = bounds.width() + margin
        thumbHeight = bounds.height() + margin * 2
        // Keeps the view at least as tall as a thumb.
        minimumHeight = thumbHeight
        // ViewGroups skip onDraw by default; this turns drawing on.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Centers the track vertically within the thumb height; for example, thumbHeight 40 and a
        // track height of 10 give top 15 and bottom 25.
        val m = (thumbHeight - sensorRangeHeight) / 2
        val top = m
        val bottom = top + sensorRangeHeight
        backDrawable!!.setBounds(0, top, width, bottom)
        backDrawable!!.draw(canvas)

        // If setSpans has not run yet, reading mSpans throws and the catch logs it, so only the
        // back track is shown.
        try {

            if (width > 0) {
                if (mSpans.isNotEmpty()) {
                    val spansCount = mSpans.size
                    // Integer division: width 302 with 4 spans gives 75 per span, and the last
                    // segment stretches to the full width, taking the 2 leftover pixels.
                    val spanWidth = width / spansCount
                    for (i in 0 until mSpans.size) {
                        // Null spans are skipped, so the back track stays visible in their slot.
                        val span = mSpans[i] ?: continue
                        var l = i * spanWidth
                        val r = (i + 1) * spanWidth

                        if (pendingLeft != 0) {
                            l = pendingLeft
                            pendingLeft = 0
                        }

                        // The first segment always starts at 0 with the left end drawable and
                        // ignores l; the last always runs to the view width with the right end
                        // drawable.
                        when (i) {
                            0 -> drawSegment(leftDrawable!!, canvas, 0, top, spanWidth, bottom, span.color)
                            mSpans.size -1 -> drawSegment(rightDrawable!!, canvas, l, top, width, bottom, span.color)
                            else -> drawSegment(centerDrawable!!, canvas, l, top, r, bottom, span.color)
                        }

                        // Thumbs show the span's own start and end numbers at its pixel edges; a
                        // selected value strictly inside a span gets a thumb at the span's center.
                        if (selectedValue == span.start || (selectedValue == -1 && span.isHighlighted)) {
                            drawThumb(canvas, span.start.toFloat(), i * spanWidth, Gravity.LEFT)
                        }

                        if (selectedValue == span.end || (selectedValue == -1 && span.isHighlighted)) {
                            drawThumb(canvas, span.end.toFloat(), (i + 1) * spanWidth, Gravity.RIGHT)
                        }
                        
                        if (selectedValue > span.start && selectedValue < span.end) {
                            drawThumb(
                                canvas,
                                selectedValue.toFloat(),
                                (i * spanWidth) + (spanWidth/2),
                                Gravity.CENTER)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    private fun drawSegment(
        drawable: Drawable,
        canvas: Canvas,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        color: Int
    ) {
        val d = drawable
        d.setBounds(left, top, right, bottom)
        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        d.draw(canvas)
    }

    private fun drawThumb(
        canvas: Canvas,
        f: Float,
        start: Int,
        gravity: Int
    ) {


        val text = ViewUtils.formatThreshold(f)

        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val realWidth = bounds.width() + margin * 2
        // The wider of the measured text plus two margins and thumbTextWidth, so short values
        // still get the standard bubble size.
        val width = if (realWidth < thumbTextWidth) thumbTextWidth else realWidth


        // All three gravities center the bubble on the start pixel; RIGHT differs only later,
        // where it sets pendingLeft.
        var left = when (gravity) {
            Gravity.LEFT -> start - width / 2
            Gravity.RIGHT -> start - width / 2
            else -> start - width / 2
        }


        //in case that the width of the view thumb will be broken by out of bounds then put it in original margins
        if (left < 0) {
            left = 0
            
            
        } else {
            // Keeps the bubble inside the view: with view width 300, start 300 and bubble width
            // 40, left is 280 and the overflow is 20, so left becomes 260. A start of 0 gives -20,
            // which is clamped to 0 in the branch above.
            val toRight = ((left + width).toFloat() - this.width).toFloat()
            if (toRight > 0) {
                left -= toRight.toInt()
            }
        }

        if (gravity == Gravity.RIGHT) {
            // The next span's segment will start at this bubble's right edge.
            pendingLeft = left + width
        }
        
        
        thumbDrawable!!.setBounds(left, 0, left + width, thumbHeight)
        thumbDrawable!!.draw(canvas)
        // The text is centered horizontally in the bubble. Its baseline is half the spare height
        // minus bounds.top, which is negative: for example, thumbHeight 40, text height 20 and top
        // -18 give a baseline of 28.
        canvas.drawText(
            text,
            (left + (width - bounds.width()) / 2).toFloat(),
            (ceil(
                (thumbHeight - bounds.height()) / 2.0f.toDouble()
            ).toInt() - bounds.top).toFloat(),
            textPaint
        )
        
    }

    /**
     * start and end are the values shown in thumbs and compared with selectedValue, color tints
     * the segment, and isHighlighted shows both edge thumbs when nothing is selected.
     */
    class Span(val isHighlighted : Boolean, val start: Int, val end: Int, val color: Int)

}
