/*
 * Draws a horizontal bar split into coloured segments whose widths follow each item's percent of
 * the view width. setItems stores the list and triggers onDraw, which paints the background and
 * then either one full-width piece for a single item or left, centre and right pieces laid end to
 * end. Segment widths are truncated to whole pixels, and the last segment always runs to the right
 * edge, absorbing the remainder.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.devicesetup2.Logger
import com.uhooair.R

class PercentageRange @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * An SRC_ATOP colour filter paints the colour only where the shape is opaque; a null drawable
     * is skipped.
     */
    private fun drawSegment(drawable: Drawable?, canvas: Canvas, x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        drawable?.setBounds(x1, y1, x2, y2)
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        drawable?.draw(canvas)
    }

    private var backDrawable: Drawable?
    private var leftDrawable: Drawable?
    private var rightDrawable: Drawable?
    private var centerDrawable: Drawable?
    private var fullDrawable: Drawable?
    private var height = 0
    private var margin = 0
    private var minWidth = 0
    private var minHeight = 0
    /**
     * Starts empty, so until setItems is called only the background is drawn.
     */
    private var items: List<PercentageItem> = ArrayList()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Centres the bar vertically within minHeight, not within the view's actual height.
        val top = (minHeight - height) / 2
        val bottom = top + height
        backDrawable!!.setBounds(0, top, width, bottom)
        backDrawable!!.draw(canvas)
        try {
            if (width > 0) {
                if (items.isNotEmpty()) {
                    var pos = 0
                    if (items.size == 1) {
                        // A single item fills the whole width with fullDrawable, and its percent
                        // is not used.
                        drawSegment(fullDrawable, canvas, pos, top, width, bottom, items[pos].color)
                        return
                    }
                    for ((i, item) in items.withIndex()) {
                        // Width 300 with percents 20, 50 and 30 gives segments 0-60, 60-210 and,
                        // for the last, 210-300.
                        val sw = (item.percent / 100.toDouble() * width).toInt()
                        if (i == 0) {
                            drawSegment(leftDrawable, canvas, pos, top, sw, bottom, item.color)
                        } else if (i == items.size - 1) {
                            // The last segment ignores its own sw and stretches to width, so the
                            // bar is always filled to the right edge.
                            drawSegment(rightDrawable, canvas, pos, top, width, bottom, item.color)
                        } else {
                            drawSegment(centerDrawable, canvas, pos, top, pos + sw, bottom, item.color)
                        }
                        pos += sw
                    }
                }
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    /**
     * Stores the given list as is, with no copy, and triggers a redraw.
     */
    fun setItems(items: List<PercentageItem>) {
        this.items = items
        invalidate()
    }

    /**
     * Equality and hash use percent and color, so two items with the same values compare equal.
     */
    class PercentageItem(val percent: Int, val color: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PercentageItem) return false
            if (percent != other.percent) return false
            if (color != other.color) return false
            return true
        }

        override fun hashCode(): Int {
            var result = percent
            result = 31 * result + color
            return result
        }

        override fun toString(): String {
            return "Item(percent=$percent, color=$color)"
        }
    }

    init {
        backDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_back)
        leftDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_left)
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_right)
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_center)
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sensorrange_full)
        height = resources.getDimensionPixelSize(R.dimen.main_card_sensorrange_height)
        margin = resources.getDimensionPixelSize(R.dimen.margin_small2)
        val bounds = Rect()
        // bounds is a fresh, all-zero Rect, so minWidth equals margin and minHeight equals 2 *
        // margin.
        minWidth = bounds.width() + margin
        minHeight = bounds.height() + 2 * margin
        minimumHeight = minHeight
        setWillNotDraw(false)
    }
}
