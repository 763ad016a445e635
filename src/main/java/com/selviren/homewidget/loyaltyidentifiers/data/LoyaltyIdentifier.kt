/*
 * Models the kinds of loyalty identifier as a sealed hierarchy, so serialized values carry a type
 * discriminator and code branching on them can match every case exhaustively.
 */
package com.selviren.homewidget.loyaltyidentifiers.data

import kotlinx.serialization.Serializable

@Serializable
sealed class LoyaltyIdentifier {
    @Serializable
    data class CustomCard(
        val loyaltyCardId: String,
        val processed: ProcessedCard,
        val isCustomCard: Boolean,
    ) : LoyaltyIdentifier()

    @Serializable
    data class PredefinedProviderCard(
        val loyaltyCardId: String,
        val processed: ProcessedCard,
        val isCustomCard: Boolean,
    ) : LoyaltyIdentifier()

    /**
     * Default fields are filled in when absent from decoded input and, under the default Json
     * configuration, left out when encoding.
     */
    @Serializable
    data class CustomPhoneNumberCard(
        val phoneNumberKrn: String,
        val cardColor: String = "#BED6FF",
        val loyaltyIdentifierType: String = "CUSTOM_PHONE_NUMBER",
    ) : LoyaltyIdentifier()

    @Serializable
    data class PredefinedProviderPhoneNumberCard(
        val phoneNumberKrn: String,
        val visual: Visual,
        val loyaltyIdentifierType: String = "PREDEFINED_PROVIDER_PHONE_NUMBER",
    ) : LoyaltyIdentifier()

    @Serializable
    data object UnknownIdentifier : LoyaltyIdentifier()

    data class AddCard(
        val cardColor: String = "#BED6FF",
    ) : LoyaltyIdentifier()
}
