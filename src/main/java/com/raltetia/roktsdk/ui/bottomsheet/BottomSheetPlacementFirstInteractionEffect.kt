/*
 * Emits the first-interaction event once the shared interaction flag has been set.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.MutableState
import com.raltetia.core.ui.BaseContract

internal class BottomSheetPlacementFirstInteractionEffect(
    private val onEventSent: (BaseContract.Event) -> Unit,
    private val isInteracted: MutableState<Boolean>,
) {
    suspend fun execute() {
        // When the flag is still false nothing is sent, so calling this before any touch is
        // harmless.
        if (isInteracted.value) {
            onEventSent(BaseContract.Event.FirstUserInteraction)
        }
    }
}
