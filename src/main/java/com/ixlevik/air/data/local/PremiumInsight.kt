package com.ixlevik.air.data.local

import java.io.Serializable

/**
 * One row of the cached insights.csv: a tip (title and message) and the household conditions and
 * sensors it applies to, each flag 1 when it applies and 0 otherwise.
 */
data class PremiumInsight(
    var title: String = "",
    var message: String = "",
    var babies: Int = 0,
    var kids: Int = 0,
    var pets: Int = 0,
    var headaches: Int = 0,
    var allergies: Int = 0,
    var rhinitis: Int = 0,
    var asthma: Int = 0,
    var elderly: Int = 0,
    var copd: Int = 0,
    var pressure: Int = 0,
    var co: Int = 0,
    var co2: Int = 0,
    var no2: Int = 0,
    var voc: Int = 0,
    var dust: Int = 0,
    var temp: Int = 0,
    var ozone: Int = 0,
    var humidity: Int = 0
) : Serializable
