/*
 * Holds the optional risk, branding and affiliate parts known about a merchant, and can flatten
 * them into a map.
 */
package com.selviren.klarnabrowser.features.repository.data

import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk

data class MerchantData(
    val merchantWebRisk: MerchantWebRisk? = null,
    val merchantBranding: MerchantBranding? = null,
    val merchantAffiliate: MerchantAffiliate? = null,
) {
    /**
     * The map always has the three keys "risk", "branding" and "affiliate"; a missing part maps to
     * null rather than leaving its key out.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "risk" to merchantWebRisk?.toMap(),
        "branding" to merchantBranding?.toMap(),
        "affiliate" to merchantAffiliate?.toMap(),
    )
}
