/*
 * Describes an icon format by aspect ratio, content type, size and URL; only the URL is public.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchantBrandingIconFormat(
    internal var aspectRatio: Double,
    internal var contentType: String,
    internal var height: Double,
    internal var width: Double,
    var url: String
)
