/*
 * Turns a sheet dismissal into a DismissSelection event sent through the supplied callback, usable
 * wherever a no-argument lambda is expected.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract

internal class BottomSheetPlacementDismissLambda(
    private val onEventSent: (BaseContract.Event) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEventSent(BaseContract.Event.DismissSelection)
    }
}
