/*
 * Binds the generic AssetReader to the KP wrapper precondition asset by passing the parser and
 * asset name straight to the base class. Only the two error keys below are specific to this
 * reader, and assetName stays exposed as a public property.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser

/**
 * A reader for the KP wrapper [Precondition] asset.
 */
internal class KpWrapperPreconditionReader(
    component: SdkComponent?,
    assetParser: AssetParser<Precondition>,
    val assetName: KlarnaAssetName
) : AssetReader<Precondition>(component, assetParser, assetName) {

    /**
     * Overrides the base reader's file error key, keeping this failure distinct from other
     * readers.
     */
    override val fileErrorMessage = "failedToReadKpWrapperPreconditionsFile"

    /**
     * Asset-side counterpart of the file error key above.
     */
    override val assetErrorMessage = "failedToReadKpWrapperPreconditionsAsset"
}
