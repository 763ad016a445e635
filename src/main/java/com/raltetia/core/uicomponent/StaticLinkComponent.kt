/*
 * Draws a link as a ButtonComponent whose click sends UrlSelection with the model's src and
 * openTarget. The URL is passed on as it is. Unlike the response button, its click sends no
 * FirstUserInteraction event.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.StaticLinkUiModel

/** A link drawn as a button: a tap opens its URL where its target says. */
@Composable
internal fun StaticLinkComponent(
    uiModel: StaticLinkUiModel,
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
        onClicked = { onEventSent(BaseContract.Event.UrlSelection(uiModel.src, uiModel.openTarget)) },
        modifier = modifier,
    )
}
