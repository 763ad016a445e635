/*
 * Draws a response option's button through ButtonComponent. Its click first sends
 * FirstUserInteraction. Then, only when the model carries a response option, it sends
 * ResponseButtonSelected with that option and the model's open target. A model without an option
 * still sends the first event, and nothing else follows it. Window size, breakpoint, state and
 * modifier pass through unchanged.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ResponseButtonUiModel

/** A response option's button: a tap hands the option on (the view model posts its signal and opens its link). */
@Composable
internal fun ResponseButtonComponent(
    uiModel: ResponseButtonUiModel,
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
        onClicked = {
            onEventSent(BaseContract.Event.FirstUserInteraction)
            uiModel.responseOption?.let { onEventSent(BaseContract.Event.ResponseButtonSelected(it, uiModel.openTarget)) }
        },
        modifier = modifier,
    )
}
