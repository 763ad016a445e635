/*
 * The tag id, page instance and token that every experience response must carry.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlacementContext(val roktTagId: String, val pageInstanceGuid: String, val token: String)
