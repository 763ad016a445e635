/*
 * Holds cashback display values and builds them from an untyped map, dropping entries whose types
 * don't match instead of failing.
 */
package com.selviren.klarnabrowser.engine.models

data class CashbackParams(
    val value: String,
    val valueNumber: Double?,
    val upTo: Boolean,
    val oldValue: String?,
    val oldValueNumber: Double?,
    val animationValues: List<String>?,
    val exclusions: List<String>?,
    val rates: List<Rate>?
) {
    companion object {
        const val KEY_VALUE = "value"
        const val KEY_VALUE_NUMBER = "valueNumber"
        const val KEY_UP_TO = "upTo"
        const val KEY_OLD_VALUE = "oldValue"
        const val KEY_OLD_VALUE_NUMBER = "oldValueNumber"
        const val KEY_ANIMATION_VALUES = "animationValues"
        const val KEY_EXCLUSIONS = "exclusions"
        const val KEY_RATES = "rates"

        /**
         * Returns null when the map is null or has no String under value; every other field is
         * optional.
         */
        fun fromMap(map: Map<String, *>?): CashbackParams? {
            if (map == null) return null
            val value = map[KEY_VALUE] as? String ?: return null
            // Only an actual Double is kept, so a number stored as an Int, such as 5, becomes null
            // rather than 5.0.
            val valueNumber = map[KEY_VALUE_NUMBER] as? Double
            // A missing or non-Boolean upTo counts as false.
            val upTo = map[KEY_UP_TO] as? Boolean ?: false
            val oldValue = map[KEY_OLD_VALUE] as? String
            val oldValueNumber = map[KEY_OLD_VALUE_NUMBER] as? Double
            // Items that are not Strings are dropped, so a list of "5%" and 7 yields just "5%".
            val animationValues = (map[KEY_ANIMATION_VALUES] as? List<*>)?.filterIsInstance<String>()
            val exclusions = (map[KEY_EXCLUSIONS] as? List<*>)?.filterIsInstance<String>()
            // Because of type erasure, filterIsInstance only checks that each item is a Map, not
            // the types of its keys and values.
            val rates = (map[KEY_RATES] as? List<*>)?.filterIsInstance<Map<String, String>>()
                ?.mapNotNull { rateMap ->
                    val value = rateMap["value"]
                    val title = rateMap["title"]
                    // A rate that lacks either value or title is skipped rather than failing the
                    // whole parse.
                    if (value != null && title != null) Rate(value, title) else null
                }
            return CashbackParams(value, valueNumber, upTo, oldValue, oldValueNumber, animationValues, exclusions, rates)
        }
    }
}
