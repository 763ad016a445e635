/*
 * Holds navigation and layout state for the SDK's Compose UI: nav controller, coroutine scope,
 * window size, breakpoint and current offer index. rememberRoktSdkState keeps one instance across
 * recompositions and builds a new one, with currentOffer back at 0, whenever a key changes.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.DpSize
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

class RoktSdkState(
    val navController: NavHostController,
    val coroutineScope: CoroutineScope,
    val windowSize: DpSize,
    val breakpoint: Int,
    currentOffer: Int = 0,
) {
    /**
     * This is a plain var, not Compose state, so changing it does not trigger recomposition by
     * itself.
     */
    var currentOffer: Int = currentOffer

    /**
     * Reads the back stack as Compose state, so callers recompose when the destination changes; it
     * is null while no entry is on the stack.
     */
    val currentDestination: NavDestination?
        @Composable get() = navController
            .currentBackStackEntryAsState().value?.destination

    fun onBackClick() {
        navController.popBackStack()
    }

    fun onNextOffer() {
        currentOffer++
        navController.popBackStack()
    }

    fun onOfferChanged(offerId: Int) {
        currentOffer = offerId
        navController.popBackStack()
    }
}

@Composable
fun rememberRoktSdkState(
    windowSize: DpSize,
    breakpoint: Int,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavHostController = rememberNavController(),
) = remember(navController, coroutineScope, windowSize, breakpoint) {
    RoktSdkState(
        navController = navController,
        coroutineScope = coroutineScope,
        windowSize = windowSize,
        breakpoint = breakpoint,
    )
}
