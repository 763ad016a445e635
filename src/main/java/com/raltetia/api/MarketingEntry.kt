package com.raltetia.api

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.raltetia.core.compose.FeatureEntry

/**
 * The marketing offer screen as a feature of the placements' distributions: one offer of the saved
 * layout, at the route of its offer id (0 when the route names none).
 */
abstract class MarketingEntry : FeatureEntry {
    final override val featureRoute: String = "$ROUTE/{${FeatureEntry.ARG_OFFER_ID}}"

    final override val arguments: List<NamedNavArgument> = listOf(
        navArgument(FeatureEntry.ARG_OFFER_ID) {
            type = NavType.IntType
            defaultValue = 0
        },
    )

    /** The route of the screen showing the offer [offerId]. */
    fun destination(offerId: Int): String = "$ROUTE/$offerId"

    private companion object {
        const val ROUTE = "marketing"
    }
}
