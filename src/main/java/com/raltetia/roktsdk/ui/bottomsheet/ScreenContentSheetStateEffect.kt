/*
 * Reacts to the bottom sheet's current state. When the sheet is Hidden, the activity's
 * hidden-state handler runs with the open flag, the sheet state and an event callback; in any
 * other state the value is only logged.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.fullstory.FS
import com.raltetia.roktsdk.ui.RoktViewModel

@OptIn(ExperimentalMaterialApi::class)
internal class ScreenContentSheetStateEffect(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val activity: BottomSheetActivity,
    private val isSheetOpened: MutableState<Boolean>,
    private val viewModel: RoktViewModel,
) {
    suspend fun execute() {
        // currentValue is the state the sheet has settled in, not the target of a swipe or
        // animation still running.
        when (modalBottomSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                activity.handleBottomSheetAtHiddenState(
                    isSheetOpened,
                    modalBottomSheetState,
                    { event -> viewModel.setEvent(event) }
                )
            }

            else -> {
                // Non-hidden states cause no action and are only logged with FS.log_i under the
                // activity's tag.
                FS.log_i(BottomSheetActivity.TAG, "Bottom sheet ${modalBottomSheetState.currentValue} state")
            }
        }
    }
}
