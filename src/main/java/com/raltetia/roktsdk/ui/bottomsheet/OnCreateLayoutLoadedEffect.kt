/*
 * Tells the view model the layout has loaded by sending it a LayoutLoaded event.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class OnCreateLayoutLoadedEffect(
    private val viewModel: RoktViewModel
) {
    suspend fun execute() {
        viewModel.setEvent(BaseContract.Event.LayoutLoaded)
    }
}
