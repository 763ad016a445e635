/*
 * Merchant data in browser state; only host and risk are non-null.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateMerchant(
    val krn: String?,
    val websiteKrn: String?,
    val host: String,
    val risk: BrowserStateRisk,
    val branding: BrowserStateMerchantBranding?
)
