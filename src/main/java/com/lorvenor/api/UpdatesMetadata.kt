/*
 * Holds update metadata decoded by Moshi: a required bundle version, an optional archive URL, and
 * a mandatory flag that defaults to false.
 */
package com.lorvenor.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatesMetadata(
        @Json(name = "bundleVersion") val bundleVersion: String,
        @Json(name = "diffDownloadUrl") val diffDownloadUrl: String? = null,
        @Json(name = "isMandatory") val isMandatory: Boolean = false,
)
