package com.selviren.tap2pay.sdk.card

/**
 * Exception thrown when CVM is required for accessing card list
 */
class CvmRequiredException(errorMessage: String, errorCode: Int) :
    CardListRetrievalException(errorMessage, errorCode)
