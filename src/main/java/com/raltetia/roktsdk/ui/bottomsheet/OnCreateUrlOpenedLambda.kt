/*
 * Reports a successful external URL open to the view model as an UrlOpenedSuccessfully event.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class OnCreateUrlOpenedLambda(
    private val viewModel: RoktViewModel,
    private val effect: RoktSdkContract.Effect
) : () -> Unit {
    override fun invoke() {
        viewModel.setEvent(
            BaseContract.Event.UrlOpenedSuccessfully(
                moveToNextOffer = (effect as RoktSdkContract.Effect.OpenUrlExternal).moveToNextOffer
            )
        )
    }
}
