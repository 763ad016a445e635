/*
 * Serializable slot record with a required instanceGuid and token.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Input without offer or layoutVariant still decodes, leaving them null; instanceGuid and token
 * must be present.
 */
@Serializable
data class NetworkSlot(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOffer? = null,
    val layoutVariant: NetworkLayoutVariant? = null,
)
