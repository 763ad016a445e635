/*
 * Binds AssetReader to the post purchase wrapper precondition asset, forwarding the Precondition
 * parser and asset name to the base class unchanged. Apart from a public assetName property, it
 * supplies only the two error keys below.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A reader for the post purchase wrapper [Precondition] asset.
 */
internal class PostPurchaseWrapperPreconditionReader(
    component: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    val assetName: KlarnaAssetName
) : AssetReader<Precondition>(component, assetParser, assetName) {

    /**
     * Overrides the base file error key so these failures can be told apart from the KP wrapper
     * ones.
     */
    override val fileErrorMessage = "failedToReadPostPurchaseWrapperPreconditionsFile"

    /**
     * Asset-side counterpart of the file error key.
     */
    override val assetErrorMessage = "failedToReadPostPurchaseWrapperPreconditionsAsset"
}
