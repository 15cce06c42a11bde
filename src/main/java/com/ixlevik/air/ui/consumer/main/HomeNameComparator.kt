/*
 * Orders objects cast to Home by name, with null names sorting first through compareValues.
 */
package com.ixlevik.air.ui.consumer.main

import com.ixlevik.air.data.local.Home
import java.util.Comparator

class HomeNameComparator: Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues((p0 as Home).name, (p1 as Home).name)
    }
}
