/*
 * Describes a merchant and parses it from an untyped map, handing the nested cashback entry to
 * CashbackParams.fromMap.
 */
package com.selviren.klarnabrowser.engine.models

data class MerchantData(
    val cashbackMerchantParams: CashbackParams?,
    val url: String,
    val merchantName: String,
    val canonicalUrl: String?,
    val isKlarnaMerchant: Boolean,
    val logo: String?
) {
    companion object {
        fun fromMap(map: Map<String, *>?): MerchantData? {
            if (map == null) return null
            // A missing or non-map cashback entry becomes null, and CashbackParams.fromMap then
            // returns null params.
            val cashbackMap = map["cashback"] as? Map<String, *>
            val cashbackParams = CashbackParams.fromMap(cashbackMap)
            // Only url and merchantName are required; without either String the whole merchant is
            // null, even if cashback parsed.
            val url = map["url"] as? String ?: return null
            val merchantName = map["merchantName"] as? String ?: return null
            val canonicalUrl = map["canonicalUrl"] as? String
            val logo = map["logo"] as? String
            // Absent or non-Boolean values default to false.
            val isKlarnaMerchant = map["isKlarnaMerchant"] as? Boolean ?: false

            return MerchantData(
                cashbackMerchantParams = cashbackParams,
                url = url,
                merchantName = merchantName,
                canonicalUrl = canonicalUrl,
                isKlarnaMerchant = isKlarnaMerchant,
                logo = logo
            )
        }
    }
}
