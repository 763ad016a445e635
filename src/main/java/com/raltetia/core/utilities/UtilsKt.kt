/*
 * Placeholder tokens for the current offer position and the offer total.
 */
@file:JvmName("UtilsKt")

package com.raltetia.core.utilities

internal const val CURRENT_POSITION_PLACEHOLDER = "%^CURRENT_OFFER^%"
internal const val TOTAL_OFFERS_PLACEHOLDER = "%^TOTAL_OFFERS^%"
