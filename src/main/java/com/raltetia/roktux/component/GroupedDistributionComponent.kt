/*
 * Shows a group of offers as pages of a NavHost, where each MarketingScreen route lists
 * consecutive offers starting at the route's offer index. When the target offer index changes
 * after the first composition, the container fades out. The block passed to the fade modifier then
 * replaces the shown page with the target page, reports SetCurrentOffer and fades back in. The
 * number of offers per page comes from getViewableItems and is sent up whenever it changes. Each
 * page change also moves focus to the container.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel.FadeInOutTransition
import com.raltetia.roktux.component.LayoutVariants.MarketingScreen
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Uses factory to draw each offer on a page and modifierFactory to build the container's own
 * modifiers.
 */
internal class GroupedDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<GroupedDistributionUiModel> {

    @Composable
    override fun Render(
        model: GroupedDistributionUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isLastItem: Boolean,
        position: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // Navigation stuff
        val navController = rememberNavController()
        // The start route is rebuilt only when currentOfferIndex changes, so later recompositions
        // with the same index keep the same start destination.
        val currentOfferExtension = remember(offerState.currentOfferIndex) {
            LayoutVariants.MarketingScreen(offerState.currentOfferIndex)
        }

        // Animation state used by the animation function.
        val animationStateHolder = remember { mutableStateOf(AnimationState.Show) }

        // Focus requester for accessibility.
        val focusRequester = remember { FocusRequester() }

        // Kept with rememberSaveable so the flag stays false after the state is restored, and the
        // effect below does not treat the restored composition as a page change.
        val firstLaunch = rememberSaveable { mutableStateOf(true) }
        // Runs on entry and again on every change of targetOfferIndex; the first run only clears
        // the flag, so the initial page is shown without a hide animation or focus request.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (!firstLaunch.value) {
                animationStateHolder.value = AnimationState.Hide
                focusRequester.requestFocus()
            } else {
                firstLaunch.value = false
            }
        }

        // Grouped configuration
        val viewableItems = getViewableItems(position, model.viewableItems, offerState.lastOfferIndex)
        // Keyed on the count itself, so a change from 1 to 2 emits ViewableItemsChanged(2), and
        // recompositions with an unchanged count emit nothing.
        LaunchedEffect(viewableItems) {
            onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems))
        }

        // NavHost needs a ViewModelStore; without an owner the exception is raised here on
        // purpose, so one catch handles both this case and a failing setViewModelStore.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        try {
            viewModelStoreOwner?.let {
                navController.setViewModelStore(it.viewModelStore)
            } ?: throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
        } catch (e: Exception) {
            // After the error is reported, the early return skips the NavHost and the
            // FirstOfferLoaded effect at the end.
            onEventSent(LayoutEvent.UiException(e, true))
            return
        }

        // Apply default modifiers.
        val ownModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            position,
            isEnabled,
            isLastItem,
            offerState,
        )

        // The fade gets half of a FadeInOutTransition's duration, so 600 gives 300; a null or
        // other transition gives 0.
        val contentModifier = ownModifier
            .fadeInOutAnimationModifier(
                animationState = animationStateHolder.value,
                duration = model.transition?.let {
                    (it as? FadeInOutTransition)?.duration?.div(2)
                } ?: 0
            ) {
                // Popping first keeps a single page on the back stack before the target route, for
                // example MarketingScreen(4), is pushed.
                navController.popBackStack()
                navController.navigate(LayoutVariants.MarketingScreen(offerState.targetOfferIndex))
                onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))

                // Show anim
                animationStateHolder.value = AnimationState.Show
            }
            .animateContentSize()
            .then(modifier)

        // Make the distribution focused for talk back
        val accessibilityModifier = contentModifier
            .semantics(mergeDescendants = false) {
                // The description is built from offerState, and mergeDescendants is false, so
                // child semantics stay separate.
                contentDescription = contentDescription(offerState)
            }
            .focusRequester(focusRequester)
            .focusable()

        // Enter and exit transitions are None because the fade modifier on the container already
        // animates the page change.
        NavHost(
            navController = navController,
            startDestination = currentOfferExtension,
            modifier = accessibilityModifier,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            // Every page uses this one destination; its offer index is read back from the typed
            // route.
            composable<MarketingScreen> { stackEntry ->
                val screen = stackEntry.toRoute<MarketingScreen>()
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // With offerIndex 4 and viewableItems 2, this renders offers 4 and 5, and each
                    // gets maxViewableItems 2.
                    for (i in 0 until viewableItems) {
                        val updatedState = offerState.copy(
                            currentOfferIndex = screen.offerIndex + i,
                            maxViewableItems = viewableItems
                        )
                        // Each offer is drawn from a fresh MarketingUiModel, so its content comes
                        // from updatedState, with events filtered as below.
                        factory.CreateComposable(
                            model = MarketingUiModel(),
                            modifier = Modifier,
                            isEnabled = isEnabled,
                            offerState = updatedState,
                            isDarkMode = isLastItem,
                            position = position
                        ) { event ->
                            // With a single viewable item, a selected response is flagged as the first offer.
                            when (event) {
                                is LayoutEvent.ResponseOptionSelected -> {
                                    if (viewableItems == 1) {
                                        onEventSent(event.copy(isAutoSelected = true))
                                    } else {
                                        onEventSent(event)
                                    }
                                }
                                else -> onEventSent(event)
                            }
                        }
                    }
                }
            }
        }
        // With a Unit key this runs once each time the component enters composition, after the
        // NavHost was set up without error.
        LaunchedEffect(Unit) {
            onEventSent(LayoutEvent.FirstOfferLoaded)
        }
    }
}
