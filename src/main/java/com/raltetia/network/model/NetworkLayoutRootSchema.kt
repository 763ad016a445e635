/*
 * Same shape as NetworkLayoutRoot; missing breakpoints decode to null, but layout must be present.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLayoutRootSchema(
    val breakpoints: Map<String, Int>? = null,
    val layout: OuterLayoutSchemaModel
)
