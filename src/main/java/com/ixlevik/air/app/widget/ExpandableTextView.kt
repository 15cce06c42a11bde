package com.ixlevik.air.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows collapsedLines lines and expands to the whole text on tap (tap again to
 * collapse).
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var collapsedLines = Int.MAX_VALUE
    private var expanded = false

    init {
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        }
    }

    fun setCollapsedLines(lines: Int) {
        collapsedLines = lines
        if (!expanded) {
            maxLines = lines
        }
    }
}
