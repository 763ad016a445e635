/*
 * Declares three ways to get MerchantData for a URL assessment: two suspending calls that wrap the
 * outcome in a Result, and one plain call that returns MerchantData or null.
 */
package com.selviren.klarnabrowser.features.repository

import com.selviren.klarnabrowser.features.network.data.Result
import com.selviren.klarnabrowser.features.repository.data.MerchantData
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessment

interface Repository {
    suspend fun fetchAffiliateData(urlAssessmentParams: UrlAssessment.URlAssessmentParams): Result<MerchantData>

    suspend fun fetchMerchantDataAsync(urlAssessmentParams: UrlAssessment.URlAssessmentParams): Result<MerchantData>

    fun getMerchantData(urlAssessmentParams: UrlAssessment.URlAssessmentParams): MerchantData?
}
