package com.selviren.klarnabrowser.features.utils.json

import com.google.gson.Gson
import com.selviren.klarnabrowser.common.log.KlarnaLogger

/**
 * Implementation of the JsonParser interface using the Gson library for JSON serialization and deserialization.
 * This class handles conversion between Kotlin objects and JSON strings.
 *
 * @property gson An instance of Gson used for JSON handling. Defaults to a new Gson instance.
 */
internal class BrowserJsonParser(private val gson: Gson = Gson()) : JsonParser {

    override fun toJson(any: Any): String {
        // Use the Gson instance to convert the object to a JSON string.
        return gson.toJson(any)
    }

    /**
     * A null result means either Gson returned null (for example, null or empty input) or parsing
     * failed and was logged.
     */
    override fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        return runCatching {
            // Use the Gson instance to parse the JSON string and convert it to an object of type T.
            gson.fromJson(json, classOfT)
        }.onFailure { throwable ->
            // Log
            KlarnaLogger.Forest.e(throwable)
        }.getOrNull()
    }
}
