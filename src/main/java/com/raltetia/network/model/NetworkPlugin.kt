/*
 * A plugin entry, with a required id and config and an optional name and target selector.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlugin(
    val id: String,
    val name: String? = null,
    val targetElementSelector: String? = null,
    val config: NetworkPluginConfig,
)
