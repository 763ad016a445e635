/*
 * Serializable shapes for sending key/value configuration entries and receiving them back
 * alongside a config identifier.
 */
package com.ixvilix.docv.core.internal.api.contracts

import kotlinx.serialization.Serializable

object RunConfigContract {
    @Serializable
    data class Request(
        val configurations: List<Configuration>
    )

    /**
     * Keys and values are both strings, so any typed setting travels as text.
     */
    @Serializable
    data class Configuration(
        val key: String,
        val value: String
    )

    @Serializable
    data class Response(
        val configId: String,
        val configurations: List<Configuration>
    )
}
