package com.selviren.tap2pay.sdk.card

/**
 * Exception for CVM (Card Verification Method) initialization errors
 */
class CvmInitializationException(
    errorMessage: String,
    errorCode: Int? = null,
    cause: Throwable? = null
) : CardListRetrievalException(errorMessage, errorCode, cause)
