package com.raltetia.api

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.raltetia.core.compose.FeatureEntry

/** The marketing offer screen as a navigation feature: one route per offer, `marketing/{offerId}`. */
abstract class MarketingEntry : FeatureEntry {
    override val featureRoute: String = "marketing/{${FeatureEntry.ARG_OFFER_ID}}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument(FeatureEntry.ARG_OFFER_ID) { type = NavType.IntType; defaultValue = 0 })

    /** The route of the screen of this offer. */
    fun destination(offerId: Int) = "marketing/$offerId"
}
