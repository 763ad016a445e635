/*
 * Describes one icon image by its height, width and URL, all mutable.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchantBrandingIconData(
    internal var height: Double,
    internal var width: Double,
    internal var url: String
)
