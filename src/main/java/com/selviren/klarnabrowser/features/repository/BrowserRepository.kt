/*
 * Fetches merchant details for a URL by running two network requests side by side and merging
 * their results into one MerchantData. Each fetch method starts the web-risk request alongside
 * either the branding request or the affiliate request inside a coroutineScope, then awaits web
 * risk first. The first Error found is rebuilt and returned. Only when both calls succeed are
 * their payloads combined into a Success.
 */
package com.selviren.klarnabrowser.features.repository

import com.selviren.klarnabrowser.features.network.NativeNetworking
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliateRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantBrandingRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import com.selviren.klarnabrowser.features.network.data.MerchantWebRiskRequestParams
import com.selviren.klarnabrowser.features.network.data.Result
import com.selviren.klarnabrowser.features.network.data.Result.Error
import com.selviren.klarnabrowser.features.network.data.Result.Success
import com.selviren.klarnabrowser.features.repository.data.MerchantData
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessment.URlAssessmentParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class BrowserRepository(private val networking: NativeNetworking) : Repository {

    override fun getMerchantData(
        urlAssessmentParams: URlAssessmentParams
    ): MerchantData {
        TODO("Not yet implemented")
    }

    /**
     * Both requests start before either is awaited, so they run concurrently; the total wait is
     * roughly the slower of the two rather than their sum.
     */
    override suspend fun fetchMerchantDataAsync(urlAssessmentParams: URlAssessmentParams): Result<MerchantData> = coroutineScope {
        val merchantWebRiskResponse: Deferred<Result<MerchantWebRisk>> = async {
            networking.fetchMerchantWebRiskData(
                MerchantWebRiskRequestParams(
                    urlAssessmentParams.url,
                    urlAssessmentParams.sessionId,
                    urlAssessmentParams.source
                )
            )
        }
        // Only url and sessionId come from the params here, unlike the web-risk request; the third
        // argument is fixed to false.
        val merchantBrandingResponse: Deferred<Result<MerchantBranding>> = async {
            networking.fetchMerchantBrandingData(
                MerchantBrandingRequestParams(
                    urlAssessmentParams.url,
                    urlAssessmentParams.sessionId,
                    false
                )
            )
        }

        // Web risk is checked before branding, so if both fail the caller sees the web-risk error.
        // When web risk fails, the branding result is never read, yet coroutineScope still waits
        // for that child to finish before returning.
        return@coroutineScope when (val merchantWebRiskData = merchantWebRiskResponse.await()) {
            is Error -> Error(
                merchantWebRiskData.message,
                merchantWebRiskData.errorCode,
                merchantWebRiskData.timeout
            )
            is Success -> {

                // A new Error is built from message, errorCode and timeout, so the failure type
                // changes from Result<MerchantBranding> to Result<MerchantData>.
                when (val merchantBrandingData = merchantBrandingResponse.await()) {
                    is Error -> Error(
                        merchantBrandingData.message,
                        merchantBrandingData.errorCode,
                        merchantBrandingData.timeout
                    )
                    is Success -> {

                        // Only merchantWebRisk and merchantBranding are set by name here.
                        Success(
                            MerchantData(
                                merchantWebRisk = merchantWebRiskData.data,
                                merchantBranding = merchantBrandingData.data
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as fetchMerchantDataAsync, but pairs web risk with affiliate data
     * instead of branding. An exception thrown inside either async block cancels the other request
     * and is rethrown from here.
     */
    override suspend fun fetchAffiliateData(urlAssessmentParams: URlAssessmentParams): Result<MerchantData> = coroutineScope {
        val merchantWebRiskResponse: Deferred<Result<MerchantWebRisk>> = async {
            networking.fetchMerchantWebRiskData(
                MerchantWebRiskRequestParams(
                    urlAssessmentParams.url,
                    urlAssessmentParams.sessionId,
                    urlAssessmentParams.source
                )
            )
        }
        // Unlike the branding request, this one is built from url, sessionId and source, the same
        // three values sent for web risk.
        val merchantAffiliateResponse: Deferred<Result<MerchantAffiliate>> = async {
            networking.fetchMerchantAffiliateData(
                MerchantAffiliateRequestParams(
                    urlAssessmentParams.url,
                    urlAssessmentParams.sessionId,
                    urlAssessmentParams.source
                )
            )
        }

        // Web-risk failure takes precedence over any affiliate failure. Example: if web risk
        // returns Error and affiliate returns Error, only the web-risk message, errorCode and
        // timeout reach the caller.
        return@coroutineScope when (val merchantWebRisk = merchantWebRiskResponse.await()) {
            is Error -> Error(
                merchantWebRisk.message,
                merchantWebRisk.errorCode,
                merchantWebRisk.timeout
            )
            is Success -> {
                when (val merchantAffiliate = merchantAffiliateResponse.await()) {
                    is Error -> Error(
                        merchantAffiliate.message,
                        merchantAffiliate.errorCode,
                        merchantAffiliate.timeout
                    )
                    is Success -> {
                        // Only merchantWebRisk and merchantAffiliate are set by name in this
                        // result.
                        Success(
                            MerchantData(
                                merchantWebRisk = merchantWebRisk.data,
                                merchantAffiliate = merchantAffiliate.data
                            )
                        )
                    }

                }
            }
        }
    }
}
