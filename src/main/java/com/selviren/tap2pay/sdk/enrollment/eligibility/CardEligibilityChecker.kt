/*
 * Checks whether a card is eligible for enrollment and gives the outcome to a callback as a
 * Result.
 */
package com.selviren.tap2pay.sdk.enrollment.eligibility

import com.selviren.tap2pay.sdk.enrollment.CardEnrolmentData

internal interface CardEligibilityChecker {
    fun checkEligibility(cardData: CardEnrolmentData, callback: EligibilityCallback)

    interface EligibilityCallback {
        fun onResult(result: Result<EligibilityResult>)
    }
}
