/*
 * Holds a URL's risk verdict and turns it into a nested map, with the risk fields under one "risk"
 * key, e.g. {risk={contentType=..., category=null, isDeeplink=false}}, where a null category stays
 * as a null value.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantWebRisk(val risk: Risk) {

    fun toMap(): Map<String, Any> = mapOf(
        KEY_RISK to risk.toMap()
    )

    private fun Risk.toMap() = mapOf(
        KEY_CONTENT_TYPE to contentType,
        KEY_CATEGORY to category,
        KEY_IS_DEEPLINK to isDeeplink
    )

    data class Risk(
        val contentType: String,
        val category: String?,
        val isDeeplink: Boolean
    )

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_CONTENT_TYPE = "contentType"
        private const val KEY_IS_DEEPLINK = "isDeeplink"
        private const val KEY_RISK = "risk"
    }
}
