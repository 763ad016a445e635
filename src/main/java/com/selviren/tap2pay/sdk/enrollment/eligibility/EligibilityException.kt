package com.selviren.tap2pay.sdk.enrollment.eligibility

/**
 * Exception thrown when eligibility check fails.
 */
class EligibilityException(
    val errorCode: String,
    val errorMessage: String
) : Throwable()
