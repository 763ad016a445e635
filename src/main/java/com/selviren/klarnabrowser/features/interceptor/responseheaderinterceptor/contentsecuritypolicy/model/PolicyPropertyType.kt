/*
 * Policy property keys, each carrying the text written before its value.
 */
package com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.model

enum class PolicyPropertyType(val value: String) {
    NONCE_ID("nonce")
}
