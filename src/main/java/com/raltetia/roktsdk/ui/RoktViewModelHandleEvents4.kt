/*
 * Returns the ClosePlacement effect on every call, reading no input and no state.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.RoktSdkContract

internal object RoktViewModelHandleEvents4 : () -> RoktSdkContract.Effect {
    override operator fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.ClosePlacement
}
