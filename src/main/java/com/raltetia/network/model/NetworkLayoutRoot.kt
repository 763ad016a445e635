/*
 * Serializable layout root holding a required layout and an optional map of named integer
 * breakpoints.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLayoutRoot(val breakpoints: Map<String, Int>? = null, val layout: OuterLayoutSchemaModel)
