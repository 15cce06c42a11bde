/*
 * Holds one score as a type string plus a value that ValueTypeDeserializer reads into either a
 * single Int or a list of name/Int pairs, and the opt getters return whichever form is present or
 * null.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.ValueTypeDeserializer
import java.io.Serializable

data class Score(
    @Expose
    @SerializedName("type")
    val type: String,

    @Expose
    @JsonAdapter(ValueTypeDeserializer::class)
    @SerializedName("value")
    val value: Value
) : Serializable {

    val optIntValue: Int?
        get() = if (value is Value.IntValue) value.value else null

    val optIntPairValue: List<Pair<String, Int>>?
        get() = if (value is Value.IntPairValue) value.value else null

    /**
     * Sealed, so a when over Value is exhaustive with these two subclasses, and both stay
     * Serializable so a Score can be Java-serialized.
     */
    sealed class Value : Serializable {
        data class IntValue(val value: Int) : Value()

        data class IntPairValue(val value: List<Pair<String, Int>>) : Value()
    }

    /**
     * Score.type is a plain String, so nothing in this class converts it to one of these codes.
     */
    enum class ScoreType(var code: String) {
        VIRUS("virus"),

        AQI("aqi"),

        DISCOMFORT("discomfort")
    }
}
