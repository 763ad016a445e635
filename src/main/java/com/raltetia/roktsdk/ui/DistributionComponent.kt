/*
 * Composable that chooses a layout from the concrete type of a distribution UI model, passing the
 * breakpoint index, SDK state, component state, event callback and modifier unchanged to OneByOne,
 * Carousel or Grouped.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.CarouselUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.OneByOneUiModel

/**
 * Checks run top to bottom and the first matching type wins. Any other DistributionUiModel subtype
 * falls into the else branch and renders nothing. Every branch yields Unit, so the expression body
 * returns Unit.
 */
@Composable
fun DistributionComponent(
    uiModel: DistributionUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) = when (uiModel) {
    is OneByOneUiModel ->
        OneByOne(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            sdkState = sdkState,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier,
        )

    is CarouselUiModel ->
        Carousel(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            sdkState = sdkState,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier,
        )

    is GroupedUiModel ->
        Grouped(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            sdkState = sdkState,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier,
        )

    else -> {}
}
