/*
 * Serializable overlay options holding one required flag, allowBackdropToClose, with no default
 * value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlaySettings(
    val allowBackdropToClose: Boolean,
)
