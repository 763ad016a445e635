package com.selviren.mobile.sdk.core.communication

/** The answer to a payment page's question whether card scanning can be used. */
class PgwCardScanEnabledResponse(var id: String?, var enabled: Boolean)

/** The card a scan read for a payment page (or the error), under the page's request id. */
class PgwCardScanResponse(
    var id: String?,
    var cardNumber: String?,
    var expiryMonth: String?,
    var expiryYear: String?,
    var error: String?
)
