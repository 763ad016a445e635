/*
 * Binds each BrowserBFFApi lookup to a GET path under v4. Every map entry is sent as a query
 * parameter, so Retrofit can generate the implementation at runtime.
 */
package com.selviren.klarnabrowser.features.network.api.retrofit

import com.selviren.klarnabrowser.features.network.api.BrowserBFFApi
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantKrn
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RetrofitBrowserBFFApi : BrowserBFFApi {
    /**
     * The path has no leading slash, so it resolves under the base URL's own path. Retrofit
     * requires that base URL to end in a slash, which the provider ensures.
     */
    @GET("v4/merchant-affiliate/")
    override suspend fun getMerchantAffiliate(@QueryMap params: Map<String, String>): Response<MerchantAffiliate>

    @GET("v4/merchant-branding/")
    override suspend fun getMerchantBranding(@QueryMap params: Map<String, String>): Response<MerchantBranding>

    @GET("v4/merchant-krn/")
    override suspend fun getMerchantKrn(@QueryMap params: Map<String, String>): Response<MerchantKrn>

    @GET("v4/merchant-webrisk/")
    override suspend fun getMerchantWebRisk(@QueryMap params: Map<String, String>): Response<MerchantWebRisk>
}
