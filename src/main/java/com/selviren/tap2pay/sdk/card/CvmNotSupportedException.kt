/*
 * Card list retrieval failure for an unsupported CVM, carrying no cause.
 */
package com.selviren.tap2pay.sdk.card

class CvmNotSupportedException(errorMessage: String, errorCode: Int? = null) :
    CardListRetrievalException(errorMessage, errorCode)
