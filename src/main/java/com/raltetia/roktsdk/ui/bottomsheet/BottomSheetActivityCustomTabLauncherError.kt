/*
 * Passes a URL error reported by the custom tab launcher unchanged to the view model as an event.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class BottomSheetActivityCustomTabLauncherError(private val viewModel: RoktViewModel) :
    (BaseContract.Event.UrlError) -> Unit {
    override fun invoke(urlError: BaseContract.Event.UrlError) {
        viewModel.setEvent(urlError)
    }
}
