/*
 * Wraps an icon whose single field, the original format, may be null.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchantBrandingIcon(
    var original: BrowserStateMerchantBrandingIconFormat?
)
