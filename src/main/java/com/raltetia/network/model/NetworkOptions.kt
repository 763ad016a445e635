/*
 * Serializable options record carrying one flag that turns diagnostic events on or off.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptions(
    val useDiagnosticEvents : Boolean
)
