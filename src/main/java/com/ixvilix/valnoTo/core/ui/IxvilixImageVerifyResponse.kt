/*
 * Holds the result of checking one captured document image, and turns it into JSON or a readable
 * string; by default it describes a classified, supported, unexpired document.
 */
package com.ixvilix.valnoTo.core.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class IxvilixImageVerifyResponse constructor(
    val imageId: String,
    var classifiedDocument: Boolean = true,
    var isSupportedDocument: Boolean = true,
    var isExpiredDocument: Boolean = false,
    var imageIds: List<String>? = null
) {

    /**
     * A new Json setup is built on every call. encodeDefaults makes all five fields appear even
     * when they still hold their defaults, so an untouched response still writes true, true, false
     * and a null imageIds.
     */
    fun toJsonString(): String {
        val format = Json {
            // include properties that still hold their default values
            encodeDefaults = true
        }
        return format.encodeToString(serializer(), this)
    }

    override fun toString(): String {
        return "IxvilixImageVerifyResponse(imageId=$imageId, classifiedDocument=$classifiedDocument, " +
                "isSupportedDocument=$isSupportedDocument, isExpiredDocument=$isExpiredDocument, " +
                "imageIds=$imageIds)"
    }
}
