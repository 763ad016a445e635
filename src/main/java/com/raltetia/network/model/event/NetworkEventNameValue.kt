/*
 * Serializable name and value string pair, used for event attributes and metadata.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventNameValue(val name: String, val value: String)
