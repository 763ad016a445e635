/*
 * Disabled and Unsupported return before any fetch, Completed carries the fetched fields, and
 * Error marks a failed fetch.
 */
package com.selviren.klarnabrowser.features.urlassessment

sealed interface UrlAssessmentResult {
    object Disabled : UrlAssessmentResult
    object Unsupported : UrlAssessmentResult

    data class Completed(
        val originUrl: String,
        val affiliatedUrl: String? = null,
        val merchantName: String? = null,
        val isKlarnaMerchant: Boolean = false,
        val isRiskyHost: Boolean = false,
    ) : UrlAssessmentResult
    object Error : UrlAssessmentResult
}
