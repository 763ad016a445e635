/*
 * Holds the affiliate lookup result and flattens it into nested string-keyed maps for callers that
 * need untyped data. toMap places the Affiliate's own map under a single key, so the output has
 * two levels.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantAffiliate(
    val affiliate: Affiliate
) {
    data class Affiliate(
        val affiliated: Boolean,
        val affiliateLink: String,
        val networkId: String,
        val trackingId: String,
        val tag: String
    )

    data class Risk(
        val contentType: String,
        val category: String,
    )

    fun toMap(): Map<String, Any> {
        return mapOf(
            KEY_AFFILIATE to affiliate.toMap()
        )
    }

    /**
     * Values pass through unchanged, so affiliated stays a Boolean. For example:
     * {affiliate={affiliated=true, affiliateLink=…, networkId=…, trackingId=…, tag=…}}.
     */
    private fun Affiliate.toMap(): Map<String, Any?> {
        return mapOf(
            KEY_AFFILIATED to affiliated,
            KEY_AFFILIATE_LINK to affiliateLink,
            KEY_NETWORK_ID to networkId,
            KEY_TRACKING_ID to trackingId,
            KEY_TAG to tag
        )
    }

    companion object {
        private const val KEY_AFFILIATE = "affiliate"
        private const val KEY_AFFILIATED = "affiliated"
        private const val KEY_AFFILIATE_LINK = "affiliateLink"
        private const val KEY_NETWORK_ID = "networkId"
        private const val KEY_TRACKING_ID = "trackingId"
        private const val KEY_TAG = "tag"
        private const val KEY_RISK = "risk"
        private const val KEY_CONTENT_TYPE = "contentType"
        private const val KEY_CATEGORY = "category"
    }
}
