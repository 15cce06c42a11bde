/*
 * Orders pairs by their Int second value, highest first, so a count of 5 sorts before 2; null
 * counts go last.
 */
package com.ixlevik.air.ui.consumer.main.analytics

import java.util.Comparator

class DayCountComparator: Comparator<Any?> {

    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues((p1 as Pair<*, *>).second as Int?, (p0 as Pair<*, *>).second as Int?)
    }

}
