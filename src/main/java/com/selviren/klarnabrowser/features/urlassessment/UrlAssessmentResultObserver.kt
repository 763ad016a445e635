/*
 * Gets each raw fetch outcome before the caller sees its mapped result: MerchantData on success,
 * or an error code and timeout flag on failure.
 */
package com.selviren.klarnabrowser.features.urlassessment

import com.selviren.klarnabrowser.features.repository.data.MerchantData

interface UrlAssessmentResultObserver {
    fun onAssessmentSuccess(merchantData: MerchantData, engineId: String, url: String)
    fun onAssessmentError(errorCode: Int, isTimeout: Boolean, engineId: String, url: String)
}
