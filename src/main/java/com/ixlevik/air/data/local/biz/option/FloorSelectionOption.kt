/*
 * Holds a floor, as an Int and String pair, with a selection flag kept in observable Compose
 * state.
 */
package com.ixlevik.air.data.local.biz.option

import androidx.compose.runtime.mutableStateOf

class FloorSelectionOption(
    val floor: Pair<Int, String>,
    initialSelected: Boolean
) {
    private val selectedState = mutableStateOf(initialSelected)
    var selected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
}
