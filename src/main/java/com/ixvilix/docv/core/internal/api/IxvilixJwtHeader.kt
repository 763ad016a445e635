/*
 * Serializable JWT header holding the standard key ID and algorithm fields.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

@Serializable
data class IxvilixJwtHeader(
    val kid: String,
    val alg: String
)
