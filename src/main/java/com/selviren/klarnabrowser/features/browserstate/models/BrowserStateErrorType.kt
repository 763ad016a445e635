/*
 * Browser state error kinds, each paired with a fixed type string.
 */
package com.selviren.klarnabrowser.features.browserstate.models

enum class BrowserStateErrorType(val type: String) {
    DEFAULT("default"),
    HOST_NOT_FOUND("hostNotFound"),
    RISK_UNTRUSTED("riskUntrusted"),
    BAD_SSL("badSSL"),
}
