/*
 * Keeps the editable threshold text for one ThresholdData entry as four Compose state values,
 * aMin, min, max and aMax, plus a matching set of four last-valid values. Both sets start from the
 * same constructor strings, so each last-valid field equals its editable field until one of them
 * is changed. Every property reads and writes its own state's value, so composables that read any
 * of them recompose on change. The class never copies between the two sets, so keeping the
 * last-valid values in step is left to callers.
 */
package com.ixlevik.air.data.local.biz.threshold

import androidx.compose.runtime.mutableStateOf
import com.ixlevik.air.api.model.ThresholdData

class ThresholdDataKotlin(
    val data: ThresholdData,
    initialaMin: String,
    initialMin: String,
    initialMax: String,
    initialaMax: String,
    var withUpdate: Boolean = false,
) {

    private val aMinState = mutableStateOf(initialaMin)
    private val minState = mutableStateOf(initialMin)
    private val maxState = mutableStateOf(initialMax)
    private val aMaxState = mutableStateOf(initialaMax)
    /**
     * These are separate state objects, so editing aMin leaves lastValidaMin unchanged.
     */
    private val lastValidaMinState = mutableStateOf(initialaMin)
    private val lastValidMinState = mutableStateOf(initialMin)
    private val lastValidMaxState = mutableStateOf(initialMax)
    private val lastValidaMaxState = mutableStateOf(initialaMax)

    var aMin: String
        get() = aMinState.value
        set(value) {
            aMinState.value = value
        }
    var min: String
        get() = minState.value
        set(value) {
            minState.value = value
        }
    var max: String
        get() = maxState.value
        set(value) {
            maxState.value = value
        }
    var aMax: String
        get() = aMaxState.value
        set(value) {
            aMaxState.value = value
        }
    var lastValidaMin: String
        get() = lastValidaMinState.value
        set(value) {
            lastValidaMinState.value = value
        }
    var lastValidMin: String
        get() = lastValidMinState.value
        set(value) {
            lastValidMinState.value = value
        }
    var lastValidMax: String
        get() = lastValidMaxState.value
        set(value) {
            lastValidMaxState.value = value
        }
    var lastValidaMax: String
        get() = lastValidaMaxState.value
        set(value) {
            lastValidaMaxState.value = value
        }

}
