package com.selviren.tap2pay.sdk.card

/**
 * Specific exception for getAllCards errors
 */
class GetAllCardsException(
    errorMessage: String,
    errorCode: Int? = null,
    cause: Throwable? = null
) : CardListRetrievalException(errorMessage, errorCode, cause)
