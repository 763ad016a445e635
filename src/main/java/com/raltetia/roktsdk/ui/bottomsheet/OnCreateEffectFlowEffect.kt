/*
 * Collects the view model's effect flow and hands each effect to an OnCreateEffectCollector built
 * once from the activity, context and custom tab launcher.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import com.raltetia.core.compose.InternalUrl
import com.raltetia.roktsdk.ui.RoktViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class OnCreateEffectFlowEffect(
    private val viewModel: RoktViewModel,
    private val activity: BottomSheetActivity,
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>
) {
    suspend fun execute() {
        val effectCollector = OnCreateEffectCollector(
            activity = activity,
            context = context,
            customTabLauncher = customTabLauncher,
            viewModel = viewModel
        )
        // collect() suspends until the flow completes or the calling coroutine is cancelled, and
        // each effect is handled in emission order before the next one.
        viewModel.effect.onEach(effectCollector::execute).collect()
    }
}
