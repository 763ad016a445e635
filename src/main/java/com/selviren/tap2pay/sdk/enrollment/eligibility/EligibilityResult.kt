package com.selviren.tap2pay.sdk.enrollment.eligibility

import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IssuerData
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions

/**
 * Data class representing the result of a successful eligibility check.
 *
 * @property tsAndCs Terms and conditions returned by the eligibility check.
 * @property issuerData Issuer data returned by the eligibility check.
 */
internal data class EligibilityResult(
    val tsAndCs: TermsAndConditions, val issuerData: IssuerData
)
