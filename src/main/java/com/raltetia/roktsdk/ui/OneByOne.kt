/*
 * Shows one marketing offer at a time inside a NavHost whose start route comes from the
 * MarketingEntry feature, and moves on when componentState.currentOffer changes. A LaunchedEffect
 * compares that offer with the remembered currentOfferShown. Before the final offer it sets
 * animationState to Hide. When a fade transition is configured, the fade's finished listener then
 * updates sdkState, navigates to the new offer's destination, reports NextOfferLoaded and fades
 * back in. The Box takes its modifier and alignment from a clamped breakpoint and announces the
 * offer position for accessibility.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.compose.NavHost
import com.raltetia.api.MarketingEntry
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.AnimationType
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.roktsdk.di.LocalSdkProvider

@Composable
fun OneByOne(
    uiModel: OneByOneUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    val featureDependencyProvider = LocalSdkProvider.current
    val features = featureDependencyProvider.features
    // The feature map is keyed by class, so a missing or wrongly typed entry stops composition
    // with IllegalStateException.
    val marketingEntryFeature = features[MarketingEntry::class.java] as? MarketingEntry
        ?: throw IllegalStateException("Unable to find '${MarketingEntry::class.java}' feature.")

    val properties = uiModel.properties

    // Clamp the breakpoint to the last available properties entry
    val recalculatedBreakpoint =
        if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
            breakpointIndex
        } else if (!properties.isNullOrEmpty()) {
            properties.size - 1
        } else {
            0
        }

    val breakpoint = recalculatedBreakpoint

    // Zero-based index of the offer on screen, remembered so that recomposition does not reset it.
    var currentOfferShown by remember { mutableStateOf(0) }
    var animationState by remember { mutableStateOf(AnimationState.Show) }

    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(componentState.currentOffer) {
        if (componentState.currentOffer != currentOfferShown) {
            // Once currentOfferShown is the second-to-last index or later, no hide animation runs:
            // sdkState, the event and currentOfferShown update at once, without navigation.
            if (currentOfferShown < componentState.totalOffer - 1) {
                animationState = AnimationState.Hide
            } else {
                sdkState.onOfferChanged(componentState.currentOffer)
                onEventSent(BaseContract.Event.NextOfferLoaded(sdkState.currentOffer))
                currentOfferShown = componentState.currentOffer
            }
            // Moves focus to the Box so accessibility services can read its updated
            // contentDescription.
            focusRequester.requestFocus()
        }
    }

    // Fading applies only when both enter and exit types are FadeInOutWithTween, and enterDuration
    // times both the fade out and the fade in.
    val transition = if (uiModel.transitionUiModel.enterAnimationType == AnimationType.FadeInOutWithTween &&
        uiModel.transitionUiModel.exitAnimationType == AnimationType.FadeInOutWithTween
    ) {
        val alphaValue = when (animationState) {
            AnimationState.Hide -> 0f
            AnimationState.Show -> 1f
        }
        Modifier.graphicsLayer(
            alpha = animateFloatAsState(
                targetValue = alphaValue,
                animationSpec = tween(
                    durationMillis = uiModel.transitionUiModel.enterDuration,
                    easing = LinearEasing
                ),
                label = "",
                finishedListener = {
                    if (animationState == AnimationState.Hide) {
                        sdkState.onOfferChanged(componentState.currentOffer)
                        sdkState.navController.navigate(marketingEntryFeature.destination(sdkState.currentOffer))
                        onEventSent(BaseContract.Event.NextOfferLoaded(sdkState.currentOffer))
                        currentOfferShown = componentState.currentOffer
                        // Setting Show retargets alpha to 1, which fades the new destination in.
                        animationState = AnimationState.Show
                    }
                }
            ).value
        )
    } else {
        Modifier
    }

    val defaultModifier = properties?.getOrNull(breakpoint)?.default?.modifier ?: Modifier

    val accessibilitySemantics = Modifier
        .semantics {
            // currentOffer is zero-based, so offer 0 of 3 reads "Offer 1 of 3".
            this.contentDescription = String.format(ACCESSIBILITY_READOUT_TEXT, componentState.currentOffer + 1, componentState.totalOffer)
        }

    Box(
        modifier = modifier
            .then(defaultModifier)
            .then(accessibilitySemantics)
            .focusRequester(focusRequester)
            .focusable(),
        contentAlignment = uiModel.contentAlignments[breakpoint].default
    ) {
        NavHost(
            navController = sdkState.navController,
            startDestination = marketingEntryFeature.featureRoute,
            modifier = transition
        ) {
            with(marketingEntryFeature) {
                // The callback maps closeSelection true to CloseSelection and otherwise sends
                // NextOfferLoaded for the offer after componentState.currentOffer.
                composable(
                    sdkState.navController,
                    features,
                    { closeSelection ->
                        onEventSent(
                            if (closeSelection) {
                                BaseContract.Event.CloseSelection
                            } else {
                                BaseContract.Event.NextOfferLoaded(componentState.currentOffer + 1)
                            },
                        )
                    },
                    { event -> onEventSent(event) },
                )
            }
        }
    }

    // Keyed on Unit, so FirstOfferLoaded is sent once, when the composable first enters
    // composition.
    LaunchedEffect(Unit) {
        onEventSent(BaseContract.Event.FirstOfferLoaded)
    }
}

private const val ACCESSIBILITY_READOUT_TEXT = "Offer %d of %d"
