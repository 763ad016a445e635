/*
 * Holds one browser session's fields, all nullable, in a form kotlinx.serialization can encode and
 * decode.
 */
package com.selviren.klarnabrowser.features.database.model

import kotlinx.serialization.Serializable

@Serializable
data class OldSessionData(
    val history: String?,
    val title: String?,
    val host: String?,
    val url: String?,
    val screenshotFile: String?,
    val lastUsage: Long?,
    val favIcon: String?,
)
