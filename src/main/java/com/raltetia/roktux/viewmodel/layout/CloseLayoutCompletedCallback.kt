/*
 * CloseLayoutEffect attaches this callback to a CloseLayout effect; when invoked, it reports
 * LayoutCompleted, not LayoutClosed, with the model's pluginId.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Callback when close layout is completed
 */
class CloseLayoutCompletedCallback(
    private val model: LayoutViewModel
) : () -> Unit {
    override fun invoke() = model.onEvent(
        RoktUxEvent.LayoutCompleted(model.pluginId)
    )
}
