/*
 * No-argument callback that reports a LayoutFailure event to the model; unlike the close and
 * complete callbacks, it passes no plugin id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Callback for layout fail scenarios.
 */
class LayoutFailureCallback(
    private val model: LayoutViewModel
) : () -> Unit {
    override fun invoke() = model.onEvent(RoktUxEvent.LayoutFailure())
}
