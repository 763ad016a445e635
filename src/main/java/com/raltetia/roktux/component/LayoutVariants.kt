/*
 * The navigation routes of the distributions: one screen per offer index.
 */
package com.raltetia.roktux.component

import kotlinx.serialization.Serializable

object LayoutVariants {
    @Serializable
    data class MarketingScreen(val offerIndex: Int)
}
