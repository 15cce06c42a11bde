/*
 * Wraps one consumer device with a selection flag backed by Compose state; reads during
 * composition track it, and writes cause recomposition.
 */
package com.ixlevik.air.data.local.biz.option

import androidx.compose.runtime.mutableStateOf
import com.ixlevik.air.data.remote.response.ConsumerDataResponse

class DeviceSelectionOption(
    val device: ConsumerDataResponse.ConsumerDevice,
    initialSelected: Boolean
) {
    private val selectedState = mutableStateOf(initialSelected)
    var selected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
}
