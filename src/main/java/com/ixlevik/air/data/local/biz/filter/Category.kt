/*
 * Defines filter categories and their selectable items, keeping every selection flag in Compose
 * mutable state so composables reading them recompose on change. Each category exposes its State
 * through a plain property backed by a private holder, and each Item does the same for its
 * selected, colour and partial flags.
 */
package com.ixlevik.air.data.local.biz.filter

import androidx.compose.runtime.mutableStateOf
import com.uhooair.R

/**
 * No constant passes state or list, so each starts as NO_SELECTED with a null list.
 */
enum class Category(
    var nameLabelRes: Int,
    state: State = State.NO_SELECTED,
    var list: List<Item>? = null
) {
    CLIENTS(R.string.clients),
    BUILDINGS(R.string.buildings_label),
    FLOORS(R.string.floor),
    ROOM_TYPE(R.string.roomtype_label),
    VIRUS_INDEX(R.string.virus_info_header),
    SENSOR(R.string.sensor),
    HARDWARE(R.string.hardware),
    STATUS(R.string.status_label);

    /**
     * Enum constants are singletons, so this state and list are shared by every reader of the
     * category.
     */
    private val stateHolder = mutableStateOf(state)

    var state: State
        get() = stateHolder.value
        set(newState) {
            stateHolder.value = newState
        }

    /**
     * Each flag gets its own holder, so a change to one flag leaves the others as they are.
     */
    class Item(
        val name: String,
        val value: Any? = null,
        selected: Boolean = false,
        green: Boolean = false,
        orange: Boolean = false,
        red: Boolean = false,
        partially: Boolean = false
    ) {
        private val selectedHolder = mutableStateOf(selected)
        private val greenHolder = mutableStateOf(green)
        private val orangeHolder = mutableStateOf(orange)
        private val redHolder = mutableStateOf(red)
        private val partiallyHolder = mutableStateOf(partially)

        var isSelected: Boolean
            get() = selectedHolder.value
            set(newValue) {
                selectedHolder.value = newValue
            }

        var isGreenSelected: Boolean
            get() = greenHolder.value
            set(newValue) {
                greenHolder.value = newValue
            }

        var isOrangeSelected: Boolean
            get() = orangeHolder.value
            set(newValue) {
                orangeHolder.value = newValue
            }

        var isRedSelected: Boolean
            get() = redHolder.value
            set(newValue) {
                redHolder.value = newValue
            }

        /**
         * Nothing here links this flag to isSelected; callers must keep the two consistent.
         */
        var partiallySelected: Boolean
            get() = partiallyHolder.value
            set(newValue) {
                partiallyHolder.value = newValue
            }
    }

    enum class State { ALL_SELECTED, NO_SELECTED, PARTIALLY_SELECTED }
}
