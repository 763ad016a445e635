/*
 * Binds AssetWriter to the KP wrapper asset, serialized through a String parser. Its only own
 * member is the error key below.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A writer for the KP wrapper asset.
 */
internal class KpWrapperWriter(
    component: SdkComponent?,
    parser: AssetParser<String>,
    assetName: KlarnaAssetName
) : AssetWriter<String>(component, parser, assetName) {

    /**
     * Error key for a failed update of this asset.
     */
    override val errorMessage = "failedToUpdateKpWrapper"
}
