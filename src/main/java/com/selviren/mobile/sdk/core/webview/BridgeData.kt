package com.selviren.mobile.sdk.core.webview

/**
 * Name of the native bridge and its endpoints.
 */
class BridgeData(
    var name: String? = null,
    var endpoints: Endpoints = Endpoints()
)
