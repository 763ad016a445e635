/*
 * Maps each effect from the view model to an Android action: closing the activity, opening a URL
 * outside the app, or launching an in-app custom tab. Results of the external open return to the
 * view model as events through the success and error lambdas.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class OnCreateEffectCollector(
    private val activity: BottomSheetActivity,
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>,
    private val viewModel: RoktViewModel
) {
    suspend fun execute(effect: RoktSdkContract.Effect) {
        when (effect) {
            // ClosePlacement ends the hosting activity directly.
            RoktSdkContract.Effect.ClosePlacement -> activity.finish()
            is RoktSdkContract.Effect.OpenUrlExternal ->
                context.openUrl(
                    url = effect.url,
                    successCallback = OnCreateUrlOpenedLambda(viewModel, effect),
                    errorCallback = OnCreateUrlErrorLambda(viewModel)
                )

            is RoktSdkContract.Effect.OpenUrlInternal ->
                customTabLauncher.launch(
                    InternalUrl(
                        url = effect.url,
                        moveToNextOffer = effect.moveToNextOffer
                    )
                )

            else -> Unit
        }
    }
}
