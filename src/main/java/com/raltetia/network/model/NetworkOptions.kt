/*
 * Serializable options record carrying one flag that turns diagnostic events on or off.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkOptions(
    val useDiagnosticEvents : Boolean
)
