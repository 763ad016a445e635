/*
 * Forwards a URL error event unchanged to the view model; OnCreateEffectCollector passes it as the
 * error callback for external URLs.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class OnCreateUrlErrorLambda(
    private val viewModel: RoktViewModel
) : (BaseContract.Event.UrlError) -> Unit {
    override fun invoke(urlError: BaseContract.Event.UrlError) {
        viewModel.setEvent(urlError)
    }
}
