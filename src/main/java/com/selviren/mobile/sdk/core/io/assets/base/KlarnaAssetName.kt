package com.selviren.mobile.sdk.core.io.assets.base

/** The SDK's assets, by the file they ship in (under the app's assets) and are updated in (under its files). */
enum class KlarnaAssetName(val fileName: String) {
    Config("mobile-sdk/config.json")
}
