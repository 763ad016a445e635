/*
 * Renders one distribution item inside the bottom sheet by handing it to DistributionComponent
 * together with the shared SDK state, component state and event callback.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.RoktSdkState

internal class BottomSheetPlacementContent(
    private val sdkState: RoktSdkState,
    private val componentState: ComponentState,
    private val onEventSent: (BaseContract.Event) -> Unit,
) {
    @Composable
    operator fun invoke(item: DistributionUiModel, childModifier: Modifier) {
        DistributionComponent(
            uiModel = item,
            breakpointIndex = sdkState.breakpoint,
            sdkState = sdkState,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = childModifier
        )
    }
}
