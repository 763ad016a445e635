/*
 * Holds a merchant's branding: one required icon plus three optional icon data entries, x1, x2 and
 * x3.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchantBranding(
    var icon: BrowserStateMerchantBrandingIcon,
    internal var x1: BrowserStateMerchantBrandingIconData?,
    internal var x2: BrowserStateMerchantBrandingIconData?,
    internal var x3: BrowserStateMerchantBrandingIconData?
)
