/*
 * Declares the contract for fetching merchant affiliate, branding, Krn and web-risk data. Each
 * method is a suspend call that takes its own request-params object and returns a Result of the
 * matching data type.
 */
package com.selviren.klarnabrowser.features.network

import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliateRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantBrandingRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantKrn
import com.selviren.klarnabrowser.features.network.data.MerchantKrnRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import com.selviren.klarnabrowser.features.network.data.MerchantWebRiskRequestParams
import com.selviren.klarnabrowser.features.network.data.Result

/**
 * Callers receive failures as Result values rather than exceptions. In the implementation shown,
 * HTTP errors, missing responses and timeouts all become Result.Error, though cancellation of the
 * caller still propagates.
 */
interface NativeNetworking {

    suspend fun fetchMerchantAffiliateData(
        merchantAffiliateRequestParams: MerchantAffiliateRequestParams,
    ): Result<MerchantAffiliate>

    suspend fun fetchMerchantBrandingData(
        merchantBrandingRequestParams: MerchantBrandingRequestParams,
    ): Result<MerchantBranding>

    suspend fun fetchMerchantKrnData(
        merchantKrnRequestParams: MerchantKrnRequestParams,
    ): Result<MerchantKrn>

    suspend fun fetchMerchantWebRiskData(
        merchantWebRiskRequestParams: MerchantWebRiskRequestParams,
    ): Result<MerchantWebRisk>
}
