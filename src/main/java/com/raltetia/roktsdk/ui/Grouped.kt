/*
 * Shows a group of offers inside a Box, with a NavHost whose route and destinations come from the
 * MarketingEntry feature, and keeps the visible offer set in step with
 * componentState.currentOffer. The remembered currentOfferShown holds the first offer index of the
 * displayed set. A LaunchedEffect hands each change of currentOffer to onOfferChanged.
 * onOfferChanged either calls onNextOffer directly without navigating, or sets animationState to
 * Hide. When fade transitions are configured, Hide fades the content to zero, and the fade's
 * finishedListener then calls onNextOffer and fades back in.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.compose.NavHost
import com.raltetia.api.MarketingEntry
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.AnimationType
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.roktsdk.di.LocalSdkProvider

/**
 * Composable function for showing a group of offers
 *
 * Hosts the offers in a NavHost and moves between offer sets as the current offer changes
 */
@Composable
internal fun Grouped(
    uiModel: GroupedUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    val features = LocalSdkProvider.current.features
    // The MarketingEntry feature must be registered; if the lookup fails or the cast fails, error
    // throws IllegalStateException.
    val entry = features[MarketingEntry::class.java] as? MarketingEntry ?: error(
        "Unable to find '${MarketingEntry::class.java}' feature."
    )
    // Clamps breakpointIndex to the last properties index, so with three properties a
    // breakpointIndex of 5 becomes 2; null or empty properties give 0.
    val index = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        0
    }
    // Both states are remembered so they survive recomposition; currentOfferShown starts at the
    // first set, offer 0.
    val currentOfferShown = remember { mutableStateOf(0) }
    val animationState = remember { mutableStateOf(AnimationState.Show) }

    // Keyed on currentOffer, so the effect restarts on every change and does nothing when that
    // offer is already the one recorded as shown.
    LaunchedEffect(componentState.currentOffer) {
        if (componentState.currentOffer != currentOfferShown.value) {
            onOfferChanged(
                componentState,
                currentOfferShown,
                breakpointIndex,
                uiModel,
                sdkState,
                entry,
                onEventSent,
                animationState
            )
        }
    }

    var styleModifier: Modifier = Modifier

    // Fade only when both enter and exit transitions are FadeInOutWithTween
    if (uiModel.transitionUiModel.enterAnimationType == AnimationType.FadeInOutWithTween &&
        uiModel.transitionUiModel.exitAnimationType == AnimationType.FadeInOutWithTween
    ) {
        // Hide drives alpha to 0 and Show drives it to 1.
        val targetValue = when (animationState.value) {
            AnimationState.Hide -> 0f
            AnimationState.Show -> 1f
        }

        // The fade runs linearly for enterDuration; finishedListener fires when alpha reaches its
        // target, and it only advances the offer after a fade-out.
        val alpha: Float by animateFloatAsState(
            targetValue = targetValue,
            animationSpec = tween(
                durationMillis = uiModel.transitionUiModel.enterDuration,
                delayMillis = 0,
                easing = LinearEasing
            ),
            finishedListener = {
                if (animationState.value == AnimationState.Hide) {
                    onNextOffer(
                        breakpointIndex,
                        uiModel,
                        componentState,
                        sdkState,
                        entry,
                        onEventSent,
                        currentOfferShown
                    )
                    // Switching back to Show after onNextOffer has navigated makes the new set
                    // fade in.
                    animationState.value = AnimationState.Show
                }
            },
            label = ""
        )
        styleModifier = styleModifier.then(
            Modifier.graphicsLayer(alpha = alpha)
        )
    }

    val containerModifier = uiModel.properties?.getOrNull(index)?.default?.modifier ?: Modifier
    // Uses the same clamped index as containerModifier but indexes contentAlignments directly, so
    // that list needs an entry at index.
    val containerAlignment = uiModel.contentAlignments[index].default

    Box(
        modifier = modifier.then(containerModifier),
        contentAlignment = containerAlignment as Alignment
    ) {
        NavHost(
            sdkState.navController,
            entry.featureRoute,
            modifier = styleModifier
        ) {
            with(entry) {
                // The third argument is a callback that takes closeSelection: true sends
                // CloseSelection, otherwise it asks for the next set, so with currentOffer 2 and 2
                // viewable items it sends NextOfferLoaded(4, 2).
                composable(
                    sdkState.navController,
                    features,
                    getViewableItems(breakpointIndex, uiModel.viewableItems),
                    { closeSelection ->
                        val viewable = getViewableItems(breakpointIndex, uiModel.viewableItems)
                        onEventSent(
                            if (closeSelection) {
                                BaseContract.Event.CloseSelection
                            } else {
                                BaseContract.Event.NextOfferLoaded(componentState.currentOffer + viewable, viewable)
                            },
                        )
                    },
                    { event -> onEventSent(event) },
                )
            }
        }
    }

    // Keyed on Unit, so FirstOfferLoaded is sent once when Grouped first enters composition, after
    // the LaunchedEffect above is set up.
    LaunchedEffect(Unit) {
        onEventSent(BaseContract.Event.FirstOfferLoaded)
    }
}

private fun onNextOffer(
    breakpointIndex: Int,
    uiModel: GroupedUiModel,
    componentState: ComponentState,
    sdkState: RoktSdkState,
    entry: MarketingEntry,
    onEventSent: (BaseContract.Event) -> Unit,
    currentOfferShown: MutableState<Int>,
    withAnimation: Boolean = true
) {
    val viewableItems = getViewableItems(breakpointIndex, uiModel.viewableItems)
    // Rounds currentOffer down to the start of its set, so currentOffer 5 with 2 viewable items
    // gives 4.
    val newOffer = componentState.currentOffer - (componentState.currentOffer % viewableItems)
    sdkState.onOfferChanged(newOffer)
    // Without animation the state, the event and currentOfferShown still update, but no navigation
    // to the new destination happens.
    if (withAnimation) {
        sdkState.navController.navigate(entry.destination(newOffer))
    }
    onEventSent(BaseContract.Event.NextOfferLoaded(newOffer, viewableItems))
    currentOfferShown.value = newOffer
}

private fun isLastOffer(
    breakpointIndex: Int,
    uiModel: GroupedUiModel,
    currentOfferShown: MutableState<Int>,
    componentState: ComponentState
): Boolean {
    val viewableItems = getViewableItems(breakpointIndex, uiModel.viewableItems)
    // True when the shown set reaches or passes totalOffer, so shown 4, viewable 2 and total 6
    // gives 6 >= 6, which is true.
    return (currentOfferShown.value + viewableItems >= componentState.totalOffer)
}

/**
 * Method to manage when to run the animation based on the amount of offers
 */
private fun onOfferChanged(
    componentState: ComponentState,
    currentOfferShown: MutableState<Int>,
    breakpointIndex: Int,
    uiModel: GroupedUiModel,
    sdkState: RoktSdkState,
    entry: MarketingEntry,
    onEventSent: (BaseContract.Event) -> Unit,
    animationState: MutableState<AnimationState>
) {
    // Moving forward while the last set is shown, or moving backward while the first set is shown,
    // wraps around and so skips the fade; every other change sets Hide and lets the fade's
    // finishedListener call onNextOffer.
    if (componentState.currentOffer > currentOfferShown.value &&
        isLastOffer(breakpointIndex, uiModel, currentOfferShown, componentState)
    ) {
        // Jump to the first offer of next set
        onNextOffer(
            breakpointIndex,
            uiModel,
            componentState,
            sdkState,
            entry,
            onEventSent,
            currentOfferShown,
            withAnimation = false
        )
    } else if (componentState.currentOffer < currentOfferShown.value &&
        currentOfferShown.value == 0
    ) {
        // Jump to the last offer of previous set
        onNextOffer(
            breakpointIndex,
            uiModel,
            componentState,
            sdkState,
            entry,
            onEventSent,
            currentOfferShown,
            withAnimation = false
        )
    } else {
        // Apply animation when jump to an offer within the same group set
        animationState.value = AnimationState.Hide
    }
}
