package com.selviren.klarnabrowser.features.internalpages

/**
 * Error types that correspond to the UI logic on error pages.
 */
internal enum class ErrorPageType(val value: String) {
    /**
     * value is sent as the pageType query argument to the error page.
     */
    BAD_SSL("badSSL"),
    HOST_NOT_FOUND("hostNotFound"),
    RISKY_UNTRUSTED("riskUntrusted"),
    DEFAULT("default")
}
