/*
 * Turns the selected response option into an OpenUrlExternal effect, always with true as its flag.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.ResponseOptionProvider
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.roktsdk.RoktSdkContract

internal class RoktViewModelHandleResponseSelection2(
    private val responseModel: ResponseOptionProvider
) : () -> RoktSdkContract.Effect {
    /**
     * The cast throws ClassCastException for other provider types; a null url becomes an empty
     * string.
     */
    override operator fun invoke(): RoktSdkContract.Effect =
        ((responseModel as ResponseOptionUiModel).url?.let {
            RoktSdkContract.Effect.OpenUrlExternal(it, true)
        } ?: RoktSdkContract.Effect.OpenUrlExternal("", true))
}
