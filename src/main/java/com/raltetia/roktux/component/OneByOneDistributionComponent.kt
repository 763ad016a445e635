/*
 * Shows one offer at a time inside a navigation host and swaps offers with a fade-out and fade-in
 * whenever the target offer index changes. A change to targetOfferIndex sets the fade state to
 * Hide. When the fade-out completes, the callback replaces the route with the target offer,
 * reports SetCurrentOffer and fades back in. The inner marketing content is built by the factory,
 * and its response selections are flagged as carousel responses. If the ViewModelStoreOwner is
 * missing or its store cannot be attached, rendering stops with a critical UiException.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class OneByOneDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.OneByOneDistributionUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.OneByOneDistributionUiModel,
        modifier: Modifier,
        renderValidContent: Boolean,
        offerState: OfferUiState,
        isInView: Boolean,
        position: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        val navController = rememberNavController()

        // Recomputed only when currentOfferIndex changes, and used only as the NavHost start
        // destination.
        val baseRoute = remember(offerState.currentOfferIndex) {
            LayoutVariants.MarketingScreen(offerState.currentOfferIndex)
        }

        val fadeAnimationState = remember { mutableStateOf(AnimationState.Show) }
        // The effect's first run only clears this flag, so the first offer is shown without
        // fading. Being saveable, the cleared flag is kept across saved-state restoration.
        var skipInitialAnimation by rememberSaveable { mutableStateOf(true) }
        val focusRequester = remember { FocusRequester() }
        // Keyed on targetOfferIndex, so each new target restarts the effect. Focus is requested on
        // the content node, which carries this requester and is focusable.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (!skipInitialAnimation) {
                fadeAnimationState.value = AnimationState.Hide
                focusRequester.requestFocus()
            } else {
                skipInitialAnimation = false
            }
        }

        // Guard against missing ViewModelStoreOwner
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // Returning here skips the NavHost and the FirstOfferLoaded effect, so nothing of the
        // offer is rendered.
        if (viewModelStoreOwner == null) {
            onEventSent(LayoutEvent.UiException(IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner"), criticalFailure = true))
            return
        }
        // Any exception from attaching the store is reported as critical, and rendering stops
        // before the NavHost is built.
        try {
            @Suppress("DEPRECATION")
            navController.setViewModelStore(viewModelStoreOwner.viewModelStore)
        } catch (e: Exception) {
            onEventSent(LayoutEvent.UiException(e, criticalFailure = true))
            return
        }

        // Each fade phase gets half the transition duration, so a fade transition of 600 gives 300
        // out and 300 in. Any other transition type gives 0.
        val contentModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            position,
            renderValidContent,
            isInView,
            offerState
        ).fadeInOutAnimationModifier(
            fadeAnimationState.value,
            duration = (model.transition as? TransitionUiModel.FadeInOutTransition)?.duration?.div(2) ?: 0,
            onAnimationComplete = {
                navController.popBackStack()
                navController.navigate(LayoutVariants.MarketingScreen(offerState.targetOfferIndex))
                // Update current offer index after navigation, immediately before show animation
                onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
                fadeAnimationState.value = AnimationState.Show
            }
        )
            .animateContentSize()
            .then(modifier)
            .semantics {
                // Indices are zero-based, so currentOfferIndex 0 with lastOfferIndex 2 reads
                // "Offer 1 of 3".
                contentDescription = "Offer %d of %d".format(
                    offerState.currentOfferIndex + 1,
                    offerState.lastOfferIndex + 1
                )
            }.focusRequester(focusRequester)
            .focusable()

        // Navigation transitions are disabled because the visible change is driven by the fade
        // modifier on the host.
        NavHost(
            navController = navController,
            startDestination = baseRoute,
            modifier = contentModifier,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // Every MarketingScreen route renders the same MarketingUiModel. Which offer it shows
            // depends on offerState, not on the route's index.
            composable<LayoutVariants.MarketingScreen> {
                factory.CreateComposable(
                    model = LayoutSchemaUiModel.MarketingUiModel(),
                    modifier = Modifier,
                    isEnabled = renderValidContent,
                    offerState = offerState,
                    isDarkMode = isInView,
                    position = position,
                    onEventSent = { event ->
                        // Response options selected inside this carousel are marked as carousel responses.
                        when (event) {
                            is LayoutEvent.ResponseOptionSelected -> onEventSent(event.copy(isAutoSelected = true))
                            else -> onEventSent(event)
                        }
                    }
                )
            }
        }

        // Keyed on Unit, so this runs once while the component stays in composition, and only if
        // both guards above passed.
        LaunchedEffect(Unit) {
            onEventSent(LayoutEvent.FirstOfferLoaded)
        }
    }
}
