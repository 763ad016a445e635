package com.raltetia.core.compose

/** A url to open in a Custom Tab, and whether the layout moves to its next offer once the tab closes. */
data class InternalUrl(val url: String, val moveToNextOffer: Boolean)
