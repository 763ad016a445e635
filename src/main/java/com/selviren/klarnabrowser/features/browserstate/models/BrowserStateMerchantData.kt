/*
 * Identifies a merchant by two krn strings and a host, with a nullable risk level and nullable
 * branding.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchantData(
    internal var krn: String,
    internal var websiteKrn: String,
    internal var host: String,
    internal var risk: BrowserStateRisk?,
    internal var branding: BrowserStateMerchantBranding?
)
