/*
 * Draws a close button by reusing ButtonComponent, passing through the window size, breakpoint,
 * component state and modifier unchanged and supplying only its own click action. The click sends
 * CloseSelection through the same onEventSent callback that ButtonComponent also receives for its
 * own events. This component sends no FirstUserInteraction event.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.CloseButtonUiModel
import com.raltetia.core.uimodel.ComponentState

/** The close button: a tap closes the placement (the view model posts its dismissal). */
@Composable
internal fun CloseButtonComponent(
    uiModel: CloseButtonUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    ButtonComponent(
        uiModel = uiModel,
        windowSize = windowSize,
        breakpointIndex = breakpointIndex,
        componentState = componentState,
        onEventSent = onEventSent,
        onClicked = { onEventSent(BaseContract.Event.CloseSelection) },
        modifier = modifier,
    )
}
