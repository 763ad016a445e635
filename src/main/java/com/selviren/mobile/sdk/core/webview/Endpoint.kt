package com.selviren.mobile.sdk.core.webview

/**
 * name: YOUR_FUNCTION_NAME
 * url: YOUR_URL
 */
class Endpoint(
    var name: String? = null,
    var url: String? = null
)
