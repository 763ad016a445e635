/*
 * Serializable pairing of a required color string and an optional logo URL.
 */
package com.selviren.homewidget.loyaltyidentifiers.data

import kotlinx.serialization.Serializable

/**
 * Decoded input may omit logoUrl, which then stays null; color must be present.
 */
@Serializable
data class Visual(
    val color: String,
    val logoUrl: String? = null
)
