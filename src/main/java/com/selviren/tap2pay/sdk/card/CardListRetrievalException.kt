package com.selviren.tap2pay.sdk.card

/**
 * Exception for card list retrieval
 */
open class CardListRetrievalException(
    val errorMessage: String,
    val errorCode: Int? = null,
    cause: Throwable? = null
) : Exception(errorMessage, cause)
