/*
 * Binds the generic AssetWriter to the KP wrapper precondition asset, passing the Precondition
 * parser and asset name through to the base class. Unlike the matching reader, it keeps assetName
 * as a plain parameter rather than a property.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A writer for the KP wrapper [Precondition] asset.
 */
internal class KpWrapperPreconditionWriter(
    component: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    assetName: KlarnaAssetName
) : AssetWriter<Precondition>(component, assetParser, assetName) {

    /**
     * The single error key that the base writer's update failures use for this asset.
     */
    override val errorMessage = "failedToUpdateKpWrapperPreconditions"
}
