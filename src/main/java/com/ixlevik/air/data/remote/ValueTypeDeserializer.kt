/*
 * Gson deserializer for a score value: a JSON primitive becomes an IntValue, an array of
 * single-entry objects becomes an IntPairValue, and any other shape yields null.
 */
package com.ixlevik.air.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.remote.models.Score
import java.lang.reflect.Type

class ValueTypeDeserializer : JsonDeserializer<Score.Value> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Score.Value? {
        return when {
            // A numeric string is parsed as well, but a non-numeric primitive makes asInt throw.
            json.isJsonPrimitive -> Score.Value.IntValue(json.asJsonPrimitive.asInt)
            json.isJsonArray -> {
                // The cached type token keeps the generic element types. Each object needs at
                // least one entry, and if it has more, only the first is kept.
                val array = context.deserialize<List<Map<String, Int>>>(json, mapListType)
                // Each map holds one entry, which becomes one pair
                Score.Value.IntPairValue(array.map { it.firstNotNullOf { (key, value) -> key to value } })
            }
            else -> null
        }
    }

    companion object {
        private val mapListType: Type = object : TypeToken<List<Map<String, Int>>>() {}.type
    }
}
