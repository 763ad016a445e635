/*
 * Serializable pairing of a card's visual with its display name.
 */
package com.selviren.homewidget.loyaltyidentifiers.data

import kotlinx.serialization.Serializable

@Serializable
data class ProcessedCard(
    val visual: Visual,
    val name: String,
)
