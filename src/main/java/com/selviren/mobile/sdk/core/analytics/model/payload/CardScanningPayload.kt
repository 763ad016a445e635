/*
 * Builds the "cardScanning" analytics payload, whose map holds a single entry: the availability's
 * value string under the "availability" key.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.util.Availability

internal data class CardScanningPayload(
    val availability: Availability
) : AnalyticsPayload {
    override val type: String = "cardScanning"

    /**
     * Always exactly one key, with the value taken straight from Availability.value.
     */
    override fun toMap(): MutableMap<String, String> =
        mutableMapOf(
            AvailabilityKey to availability.value
        )

    internal companion object {
        private const val AvailabilityKey = "availability"

        /**
         * Builds an CardScanningPayload object.
         */
        fun create(availability: Availability) = CardScanningPayload(availability)
    }
}
