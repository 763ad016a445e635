/*
 * Binds AssetWriter to the post purchase wrapper asset through a String parser. The class only
 * forwards its arguments and supplies one error key.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A writer for the post purchase wrapper asset.
 */
internal class PostPurchaseWrapperWriter(
    component: SdkComponent?,
    parser: AssetParser<String>,
    assetName: KlarnaAssetName
) : AssetWriter<String>(component, parser, assetName) {

    /**
     * Error key for a failed update of this asset.
     */
    override val errorMessage = "failedToUpdatePostPurchaseWrapper"
}
