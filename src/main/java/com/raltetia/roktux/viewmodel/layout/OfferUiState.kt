/*
 * Where a layout is in its offers: the offer shown, the one a distribution moves to next, the last,
 * how many show at once, the custom states, the copy of the offer's creative, and the breakpoints
 * (name to minimum width in dp, in ascending order).
 */
package com.raltetia.roktux.viewmodel.layout

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

@Immutable
data class OfferUiState(
    val currentOfferIndex: Int = 0,
    val targetOfferIndex: Int = 0,
    val selectedIndex: Int = 0,
    val lastOfferIndex: Int = 0,
    val viewableItems: Int = 1,
    val maxViewableItems: Int = 1,
    val customState: Map<String, Int> = emptyMap(),
    val offerCustomStates: Map<String, Map<String, Int>> = emptyMap(),
    val creativeCopy: Map<String, String> = emptyMap(),
    val breakpoints: ImmutableMap<String, Int> = persistentMapOf(),
) {
    /** "Offer 2 of 5" for the second of five offers. */
    fun getOfferDescription(): String = "Offer %d of %d".format(currentOfferIndex + 1, lastOfferIndex + 1)
}
