package com.ixlevik.air.ui.consumer.main.analytics

/**
 * Groups label and day count pairs by their day count.
 */
class AqiDayGrouper(private val items: Iterable<Pair<String?, Int>>): Grouping<Pair<String?, Int>, Int> {

    override fun sourceIterator(): Iterator<Pair<String?, Int>> {
        return items.iterator()
    }

    override fun keyOf(element: Pair<String?, Int>): Int {
        // Labels are grouped by how many days they led, so pairs (A, 3) and (B, 3) share key 3.
        return element.second
    }

}
