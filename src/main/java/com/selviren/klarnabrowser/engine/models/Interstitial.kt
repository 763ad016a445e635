/*
 * Builds a typed interstitial from a loosely typed map by serialising it to JSON and parsing that
 * back with Gson. A custom deserializer turns the type string into InterstitialType, and from()
 * returns null instead of passing on parse or lookup failures.
 */
package com.selviren.klarnabrowser.engine.models

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

data class Interstitial (
    val type: InterstitialType,
    val visible: Boolean,
    val url: String,
    val logo: String,
    val params: CashbackInterstitialParams
) {
    companion object {
        /**
         * Shared by every from() call; the registered adapter makes Gson match InterstitialType by
         * its value string, such as "cashback", rather than by the constant name.
         */
        private val gson = GsonBuilder()
            .registerTypeAdapter(InterstitialType::class.java, InterstitialTypeDeserializer())
            .create()

        /**
         * Turns the map into JSON so Gson can build the typed object. Null input, malformed JSON or
         * an unknown type gives null instead of throwing.
         */
        fun from(dict: Map<String, Any?>?): Interstitial? {
            if (dict == null) return null
            return try {
                gson.toJson(dict)?.let {
                    gson.fromJson(it, Interstitial::class.java)
                }
            } catch (e: JsonSyntaxException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    class InterstitialTypeDeserializer : JsonDeserializer<InterstitialType> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): InterstitialType {
            val asString = json.asString
            // The value list is searched in order, so "cashback" gives CASHBACK; any other string
            // throws the IllegalArgumentException that from() catches.
            return InterstitialType.values().firstOrNull { it.value == asString }
                ?: throw IllegalArgumentException("Unknown interstitial type: $asString")
        }
    }
}
