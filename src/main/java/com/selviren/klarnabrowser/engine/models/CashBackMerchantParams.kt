/*
 * Builds cashback display data from a loosely typed map, or null when either field is missing or
 * mistyped.
 */
package com.selviren.klarnabrowser.engine.models

data class CashBackMerchantParams(
    val value: String,
    val upTo: Boolean
) {
    companion object {
        fun fromMap(map: Map<String, Any?>): CashBackMerchantParams? {
            val value = map.get("savingsPercentage") as? Double
            // Divides by 100 and truncates, so 1550.0 becomes 15.5, then 15, then "15".
            val readAbleValue = value?.div(100)?.toInt()?.toString()
            val upTo = map.get("isUpTo") as? Boolean

            return if (readAbleValue != null && upTo != null) {
                CashBackMerchantParams(readAbleValue, upTo)
            } else {
                null
            }
        }
    }
}
