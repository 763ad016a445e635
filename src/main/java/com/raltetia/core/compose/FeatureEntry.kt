/*
 * Describes one navigation destination: an implementer supplies a route and both Composable
 * overloads, and may override arguments and deep links, which default to empty lists. The
 * NavGraphBuilder.composable helpers register that route and render the backstack-aware overload.
 * One helper renders it once at index 0; the other renders it once per index below viewableOffers,
 * stacked in a top-aligned Column. Both forward navController, the features map and the two
 * callbacks unchanged.
 */
package com.raltetia.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.raltetia.core.ui.BaseContract

interface FeatureEntry {
    val featureRoute: String

    val arguments: List<NamedNavArgument>
        get() = emptyList()

    val deepLinks: List<NavDeepLink>
        get() = emptyList()

    /**
     * Overload without navigation context; neither helper below calls it, so destinations
     * registered through them render the other overload.
     */
    @Composable
    fun Composable(
        index: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit,
    )

    /**
     * features is keyed by implementing class; index tells the implementer which offer slot it is
     * drawing.
     */
    @Composable
    fun Composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        backStackEntry: NavBackStackEntry,
        index: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit,
    )

    fun NavGraphBuilder.composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        viewableOffers: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit,
    ) {
        composable(
            route = featureRoute,
            arguments = arguments,
            deepLinks = deepLinks,
        ) { backStackEntry ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With viewableOffers = 3, indices 0, 1 and 2 are rendered top to bottom; zero or
                // a negative count leaves the Column empty.
                for (i in 0 until viewableOffers) {
                    Composable(
                        navController = navController,
                        features = features,
                        backStackEntry = backStackEntry,
                        index = i,
                        onFeatureDone = onFeatureDone,
                        onEvent = onEvent,
                    )
                }
            }
        }
    }

    /**
     * Single-offer variant: renders only index 0, with no wrapping Column.
     */
    fun NavGraphBuilder.composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit,
    ) {
        composable(
            route = featureRoute,
            arguments = arguments,
            deepLinks = deepLinks,
        ) { backStackEntry ->
            Composable(
                navController = navController,
                features = features,
                backStackEntry = backStackEntry,
                index = 0,
                onFeatureDone = onFeatureDone,
                onEvent = onEvent,
            )
        }
    }

    companion object {
        /**
         * Shared name for the offer-id navigation argument, for use in implementers' routes and
         * arguments lists.
         */
        const val ARG_OFFER_ID = "offerId"
    }
}
