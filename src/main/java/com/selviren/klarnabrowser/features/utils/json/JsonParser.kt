package com.selviren.klarnabrowser.features.utils.json

/**
 * Abstraction layer for handling JSON data.
 * Provides a way to abstract JSON serialization and deserialization logic.
 */
interface JsonParser {
    /**
     * Converts an object to its JSON string representation.
     *
     * @param any The object to convert to JSON.
     * @return The JSON string representation of the object.
     */
    fun toJson(any: Any): String

    /**
     * Converts a JSON string to an object of a specific type.
     *
     * @param json The JSON string to parse.
     * @param classOfT The Class object representing the target type of the object.
     * @return The object of type T parsed from the JSON string, or null if parsing fails.
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T?
}
