/*
 * Checks a URL against the merchant backend through the repository, for merchant branding or for
 * an affiliate link, but only while a feature flag in the features config is on. Each assess
 * method checks the flag, then that the URL is a network URL, then fetches and maps the repository
 * Result to a UrlAssessmentResult. Both methods share one observer list and tell every registered
 * observer of each fetch outcome, in registration order, before returning. Observers only hear
 * about assessments that start after they are added.
 */
package com.selviren.klarnabrowser.features.urlassessment

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.network.data.Result
import com.selviren.klarnabrowser.features.repository.Repository
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class BrowserBffUrlAssessment(
    private val repository: Repository,
    private val featuresConfigApi: FeaturesConfigApi,
    private val urlUtils: URLUtils = BrowserUrlUtils,
) : UrlAssessment {
    private val urlAssessmentResultObservers = mutableListOf<UrlAssessmentResultObserver>()
    override fun isEnabled(): Boolean {
        val featureConfig = featuresConfigApi.getFeatureConfig("browserNativeBffConfig")
        // A config that is not a map, or that lacks the key, yields false; the value goes through
        // toString, so both Boolean true and the string "true" (in any case) enable it.
        val config = featureConfig as? Map<String, Any>
        return config?.getOrDefault("isEnabled", false)?.toString().toBoolean()
    }

    override suspend fun assessUrl(urlAssessmentParams: UrlAssessment.URlAssessmentParams): UrlAssessmentResult {
        // The flag is checked first, so a disabled feature returns Disabled even for a URL that
        // would be Unsupported.
        if (!isEnabled()) {
            return UrlAssessmentResult.Disabled
        }

        // Non-network URLs return before any repository call.
        if (!urlUtils.isNetworkUrl(urlAssessmentParams.url)) {
            return UrlAssessmentResult.Unsupported
        }

        KlarnaLogger.d("Assessing url: ${urlAssessmentParams.url}")
        val result = repository.fetchMerchantDataAsync(urlAssessmentParams)
        KlarnaLogger.d("Got result: $result")

        return when (result) {
            is Result.Success -> {
                // Observers run synchronously inside this suspend call, so an exception from one
                // ends the assessment and the caller gets no result.
                urlAssessmentResultObservers.forEach {
                    it.onAssessmentSuccess(
                        result.data,
                        urlAssessmentParams.engineId,
                        urlAssessmentParams.url
                    )
                }

                UrlAssessmentResult.Completed(
                    originUrl = urlAssessmentParams.url,
                    merchantName = result.data.merchantBranding?.brand?.displayName,
                    isKlarnaMerchant = result.data.merchantBranding?.isKlarnaMerchant == true
                )
            }

            is Result.Error -> {
                urlAssessmentResultObservers.forEach {
                    it.onAssessmentError(
                        result.errorCode,
                        result.timeout,
                        urlAssessmentParams.engineId,
                        urlAssessmentParams.url
                    )
                }
                // The error code and timeout flag go only to observers; the caller gets a bare
                // Error.
                UrlAssessmentResult.Error
            }
        }
    }

    override suspend fun assessAffiliateUrl(urlAssessmentParams: UrlAssessment.URlAssessmentParams): UrlAssessmentResult {
        if (!isEnabled()) {
            return UrlAssessmentResult.Disabled
        }

        if (!urlUtils.isNetworkUrl(urlAssessmentParams.url)) {
            return UrlAssessmentResult.Unsupported
        }

        val result = repository.fetchAffiliateData(urlAssessmentParams)

        return when (result) {
            is Result.Success -> {
                urlAssessmentResultObservers.forEach {
                    it.onAssessmentSuccess(
                        result.data,
                        urlAssessmentParams.engineId,
                        urlAssessmentParams.url
                    )
                }

                // The affiliate path leaves merchantName and isKlarnaMerchant at their defaults,
                // null and false.
                UrlAssessmentResult.Completed(
                    originUrl = urlAssessmentParams.url,
                    affiliatedUrl = result.data.merchantAffiliate?.affiliate?.affiliateLink,
                )
            }

            is Result.Error -> {
                urlAssessmentResultObservers.forEach {
                    it.onAssessmentError(
                        result.errorCode,
                        result.timeout,
                        urlAssessmentParams.engineId,
                        urlAssessmentParams.url
                    )
                }
                UrlAssessmentResult.Error
            }
        }
    }

    override fun addObserver(urlAssessmentResultObserver: UrlAssessmentResultObserver) {
        // Nothing removes observers, and adding the same one twice notifies it twice.
        urlAssessmentResultObservers.add(urlAssessmentResultObserver)
    }
}
