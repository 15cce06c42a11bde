/*
 * Holds one article's text, source and image links, plus integer fields from Pets to Headaches
 * that default to 0; Serializable allows Java serialization.
 */
package com.ixlevik.air.data.local

import java.io.Serializable

/**
 * Every property is a mutable var with a default, so an empty instance can be built and filled
 * field by field.
 */
data class Article(
    var Date: String = "",
    var Title: String = "",
    var Description: String = "",
    var Web_URL: String = "",
    var Source: String = "",
    var Image_URL: String = "",
    var Pets: Int = 0,
    var Kids: Int = 0,
    var Babies: Int = 0,
    var Elderly: Int = 0,
    var Allergies: Int = 0,
    var Asthma: Int = 0,
    var COPD: Int = 0,
    var Rhinitis: Int = 0,
    var Tinnitus: Int = 0,
    var Headaches: Int = 0
) :
    Serializable {
}
