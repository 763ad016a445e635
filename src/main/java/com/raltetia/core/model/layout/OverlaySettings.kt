/*
 * Whether the backdrop is allowed to close the overlay.
 */
package com.raltetia.core.model.layout

data class OverlaySettings(val allowBackdropToClose: Boolean)
