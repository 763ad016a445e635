/*
 * Serializable bottom-sheet settings; allowBackdropToClose has no default, so decoded input must
 * supply it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetSettings(
    val allowBackdropToClose: Boolean,
)
