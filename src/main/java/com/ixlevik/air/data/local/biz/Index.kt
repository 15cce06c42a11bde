/*
 * Turns a code string into an IndexType through a static lookup that Java can also call.
 */
package com.ixlevik.air.data.local.biz

class Index {

    companion object {
        @JvmStatic
        fun getIndexType(code: String):IndexType {
            // Matching is exact; any other code, including an empty one, falls back to AQI.
            return when (code) {
                "virus" -> IndexType.VIRUS
                "discomfort" -> IndexType.DISCOMFORT
                else -> IndexType.AQI
            }
        }
    }
}
