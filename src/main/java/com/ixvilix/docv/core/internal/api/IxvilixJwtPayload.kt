/*
 * Models a JWT claim set for kotlinx.serialization, mapping the "transaction_id" and
 * "IS_FROM_DESKTOP" keys to Kotlin properties.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type, webhook and isFromDesktop have defaults, so input missing any other claim fails to
 * deserialize.
 */
@Serializable
data class IxvilixJwtPayload(
    val sub: String,
    val aud: String,
    val use: String,
    val iss: String,
    val source: String,
    val exp: Long,
    val type: String? = "",
    val iat: Long,
    val webhook: String? = "",
    @SerialName("transaction_id")
    val transactionId: String,
    @SerialName("IS_FROM_DESKTOP")
    val isFromDesktop: Boolean? = false,
)
