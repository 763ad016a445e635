/*
 * Binds AssetReader to the KP wrapper asset, whose contents are parsed as a String. The subclass
 * adds nothing but its two error keys and a public assetName property.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A reader for the KP wrapper asset.
 */
internal class KpWrapperReader(
    component: SdkComponent?,
    parser: AssetParser<String>,
    val assetName: KlarnaAssetName
) : AssetReader<String>(component, parser, assetName) {

    /**
     * File error key unique to this reader.
     */
    override val fileErrorMessage = "failedToReadKpWrapperFile"

    /**
     * Asset error key unique to this reader.
     */
    override val assetErrorMessage = "failedToReadKpWrapperAsset"
}
