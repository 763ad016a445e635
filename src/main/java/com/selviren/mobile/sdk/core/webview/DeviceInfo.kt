package com.selviren.mobile.sdk.core.webview

/**
 * Helper class holding device info.
 */
class DeviceInfo(
    var brand: String? = null,
    var model: String? = null
)
