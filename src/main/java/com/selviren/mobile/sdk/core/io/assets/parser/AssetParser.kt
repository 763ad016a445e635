package com.selviren.mobile.sdk.core.io.assets.parser

/** Turns an asset's text into its value. */
fun interface AssetParser<T> {
    fun parse(text: String): T?
}
