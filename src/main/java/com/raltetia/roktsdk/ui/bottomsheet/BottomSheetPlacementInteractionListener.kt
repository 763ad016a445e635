/*
 * Touch listener that only records that the user has interacted with the sheet.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

internal class BottomSheetPlacementInteractionListener(
    private val isInteracted: MutableState<Boolean>,
) : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        isInteracted.value = true
        // Returning false leaves the touch unconsumed, so normal handling of the event continues
        // after the flag is set.
        return false
    }
}
