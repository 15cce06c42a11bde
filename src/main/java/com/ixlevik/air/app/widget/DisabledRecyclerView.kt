/*
 * A RecyclerView that ignores touch: it intercepts every event so its children never receive one,
 * then declines to handle the event itself, so neither items nor scrolling respond.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DisabledRecyclerView(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    RecyclerView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
