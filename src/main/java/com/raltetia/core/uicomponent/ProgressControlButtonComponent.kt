/*
 * Draws a progress control as a generic button and turns each click into a navigation event. The
 * event's direction comes from the model, and the current breakpoint index travels with it.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ProgressControlUiModel
import com.raltetia.core.uimodel.ProgressionDirectionUiModel

@Composable
@Suppress("UnusedParameter")
internal fun ProgressControlButtonComponent(
    uiModel: ProgressControlUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    modifier: Modifier = Modifier,
    onEventSent: (event: BaseContract.Event) -> Unit
) {
    // Click behaviour is supplied here through onClicked. onEventSent is also forwarded, so the
    // button can send its own events.
    ButtonComponent(
        uiModel = uiModel,
        windowSize = windowSize,
        breakpointIndex = breakpointIndex,
        componentState = componentState,
        onEventSent = onEventSent,
        onClicked = {
            if (uiModel.direction == ProgressionDirectionUiModel.Backward) {
                // A Backward direction asks for the previous offers.
                onEventSent(BaseContract.Event.NavigateToPreviousOffers(breakpointIndex))
            } else {
                // Every direction other than Backward asks for the next offers.
                onEventSent(BaseContract.Event.NavigateToNextOffers(breakpointIndex))
            }
        },
        modifier = modifier
    )
}
