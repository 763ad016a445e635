/*
 * Serializable wrapper that nests exactly one NetworkPlugin under its plugin property.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginContainer(
    val plugin: NetworkPlugin
)
