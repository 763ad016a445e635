/*
 * Carries the inputs a card enrolment needs: auth token, encrypted card bytes, language and input
 * method.
 */
package com.selviren.tap2pay.sdk.enrollment

import com.selviren.tap2pay.sdk.enrollment.eligibility.InputMethod

internal class CardEnrolmentData(
    val authToken: ByteArray,
    val encryptedCardData: ByteArray,
    val language: String,
    val inputMethod: InputMethod
)
