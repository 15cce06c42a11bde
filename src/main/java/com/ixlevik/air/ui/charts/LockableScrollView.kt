package com.ixlevik.air.ui.charts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView : ScrollView {
    private var mScrollingEnabled: Boolean = false

    init {
        mScrollingEnabled = true
    }

    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    public override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        return if (mScrollingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * When scrolling is locked, ACTION_DOWN returns false so the view does not take the gesture;
     * other actions always reach the superclass.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            // if we can scroll pass the event to the superclass
            return if (mScrollingEnabled) {
                super.onTouchEvent(ev)
            } else mScrollingEnabled
        } else super.onTouchEvent(ev)
    }

    /**
     * Set whether the scroll view scrolling is enabled
     *
     * @param enabled whether the scroll view scrolling is enabled
     */
    fun setScrollingEnabled(enabled: Boolean) {
        // Takes effect on the next intercepted or down event; scrolling starts enabled.
        mScrollingEnabled = enabled
    }
}
