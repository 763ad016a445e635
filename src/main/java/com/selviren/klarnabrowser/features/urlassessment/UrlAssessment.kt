/*
 * Declares the URL assessment contract: a flag check, two suspend lookups that each return a
 * UrlAssessmentResult, and registration of observers for the raw outcomes.
 */
package com.selviren.klarnabrowser.features.urlassessment

interface UrlAssessment {
    /**
     * Only url and engineId are required; the rest default to null.
     */
    data class URlAssessmentParams(
        val url: String,
        val engineId: String,
        val contextKrn: String? = null,
        val sessionId: String? = null,
        val source: String? = null
    )

    fun isEnabled(): Boolean
    suspend fun assessUrl(urlAssessmentParams: URlAssessmentParams): UrlAssessmentResult
    suspend fun assessAffiliateUrl(urlAssessmentParams: URlAssessmentParams): UrlAssessmentResult
    fun addObserver(urlAssessmentResultObserver: UrlAssessmentResultObserver)
}
