/*
 * Binds AssetReader to the post purchase wrapper asset, parsed as a String. The class only
 * forwards its constructor arguments and supplies two error keys plus a public assetName property.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A reader for the post purchase wrapper asset.
 */
internal class PostPurchaseWrapperReader(
    component: SdkComponent?,
    parser: AssetParser<String>,
    val assetName: KlarnaAssetName
) : AssetReader<String>(component, parser, assetName) {

    /**
     * File error key specific to this wrapper reader.
     */
    override val fileErrorMessage = "failedToReadPostPurchaseWrapperFile"

    /**
     * Asset error key specific to this wrapper reader.
     */
    override val assetErrorMessage = "failedToReadPostPurchaseWrapperAsset"
}
