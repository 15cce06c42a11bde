/*
 * Holds three Android color resource ids, each defaulting to 0.
 */
package com.ixlevik.air.data.local

data class ItemColor(
    var layoutBgColor: Int = 0, var valueBgColor: Int = 0, var valueTextColor: Int = 0
)
