/*
 * Serializable wrapper that nests exactly one plugin under a plugin field.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkPluginContainerV2(
    val plugin: NetworkPluginV2,
)
