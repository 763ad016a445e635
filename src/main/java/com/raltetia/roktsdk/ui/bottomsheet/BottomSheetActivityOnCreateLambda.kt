/*
 * Builds the bottom sheet activity's Compose content. It collects the view model's state with
 * lifecycle awareness and starts an effect that handles the view model's effect stream. Once the
 * state is Success, it renders the screen and runs a success effect.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.ui.BaseViewState
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class BottomSheetActivityOnCreateLambda(
    private val viewModel: RoktViewModel,
    private val activity: BottomSheetActivity,
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Collection pauses while the lifecycle is below STARTED. Reading state.value below makes
        // this composable recompose on each new state.
        val state = viewModel.viewState.collectAsStateWithLifecycle()
        // Keyed on the effect flow, so the handler restarts only if that flow instance changes,
        // not on every recomposition.
        LaunchedEffect(
            viewModel.effect,
            BottomSheetActivityOnCreateEffect(viewModel, activity, context, customTabLauncher),
        )
        val viewState: BaseViewState<RoktSdkContract.SdkViewState> = state.value
        // Screen content is only rendered once the view state has loaded successfully
        if (viewState is BaseViewState.Success) {
            activity.ScreenContent(viewState.model, viewModel)

            // Keyed on Unit, so it runs once when this branch enters composition. It runs again
            // only if the state leaves Success and later returns.
            LaunchedEffect(Unit, BottomSheetActivityOnCreateSuccessEffect(viewModel))
        }
    }
}
