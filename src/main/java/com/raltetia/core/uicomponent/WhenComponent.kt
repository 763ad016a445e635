/*
 * Shows its children only when the When model's condition holds for the current window size, offer
 * position, offer count, breakpoint-specific viewable items and dark-mode flag. When the condition
 * holds, each child is rendered through Component with the same breakpoint, state and callbacks;
 * otherwise nothing is emitted.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.WhenUiModel
import com.raltetia.core.uimodel.evaluate
import com.raltetia.core.uimodel.getViewableItems

@Composable
public fun WhenComponent(
    uiModel: WhenUiModel,
    breakpointIndex: Int,
    windowSize: DpSize,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    distributionContent: @Composable (DistributionUiModel, Modifier) -> Unit,
) {
    // The check runs on every recomposition, so a change in window size or offer position can show
    // or hide the children.
    if (
        uiModel.evaluate(
            dpSize = windowSize,
            offerPosition = componentState.currentOffer,
            totalOffer = componentState.totalOffer,
            viewableItems = getViewableItems(breakpointIndex, componentState.viewableItems),
            isDarkModeEnabled = uiModel.isDarkModeEnabled,
        )
    ) {
        // Children render in list order.
        uiModel.children.forEach { child ->
            Component(
                uiModel = child,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent,
            )
        }
    }
}
