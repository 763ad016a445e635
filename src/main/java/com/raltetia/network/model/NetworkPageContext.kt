/*
 * Serializable page context of an experience response: the page instance, the page's id and the
 * page token.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPageContext(
    val pageInstanceGuid: String,
    val pageId: String = "",
    val token: String,
)
