/*
 * Binds AssetWriter to the post purchase wrapper precondition asset, forwarding the Precondition
 * parser and asset name unchanged. Unlike the reader, it does not keep assetName as a property.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A writer for the post purchase wrapper [Precondition] asset.
 */
internal class PostPurchaseWrapperPreconditionWriter(
    component: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    assetName: KlarnaAssetName
) : AssetWriter<Precondition>(component, assetParser, assetName) {

    /**
     * Error key kept distinct from the KP wrapper precondition writer's key.
     */
    override val errorMessage = "failedToUpdatePostPurchaseWrapperPreconditions"
}
