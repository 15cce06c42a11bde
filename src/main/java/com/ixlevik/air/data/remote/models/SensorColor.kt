package com.ixlevik.air.data.remote.models

/** The level a reading stands at, as the back end colours it. */
enum class SensorColor {
    GREEN,
    YELLOW,
    RED
}
