/*
 * Declares four suspend merchant lookups, each taking a flat string map of query values and
 * returning a Retrofit Response typed to its data class.
 */
package com.selviren.klarnabrowser.features.network.api

import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantKrn
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import retrofit2.Response

interface BrowserBFFApi {
    /**
     * Callers get the whole Response, so they must check the status code and a possibly null body
     * before using it.
     */
    suspend fun getMerchantAffiliate(params: Map<String, String>): Response<MerchantAffiliate>
    suspend fun getMerchantBranding(params: Map<String, String>): Response<MerchantBranding>
    suspend fun getMerchantKrn(params: Map<String, String>): Response<MerchantKrn>
    suspend fun getMerchantWebRisk(params: Map<String, String>): Response<MerchantWebRisk>
}
