/*
 * Pairs a krn with a websiteKrn and exposes them through toMap as a two-entry string-keyed map
 * under fixed keys.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantKrn(
    val krn: String,
    val websiteKrn: String
) {

    fun toMap(): Map<String, Any> = mapOf(
        KEY_KRN to krn,
        KEY_WEBSITE_KRN to websiteKrn
    )

    companion object {
        private const val KEY_KRN = "krn"
        private const val KEY_WEBSITE_KRN = "websiteKrn"
    }
}
