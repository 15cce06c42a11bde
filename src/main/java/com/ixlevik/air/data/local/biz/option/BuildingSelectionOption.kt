/*
 * Pairs a building with a selected flag kept in Compose state, so composables that read the flag
 * recompose when it changes.
 */
package com.ixlevik.air.data.local.biz.option

import androidx.compose.runtime.mutableStateOf
import com.ixlevik.air.data.remote.models.Building

class BuildingSelectionOption(
    val building: Building,
    initialSelected: Boolean
) {

    private val selectedState = mutableStateOf(initialSelected)
    var selected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
}
