package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import java.io.File

/**
 * Reads an asset: the updated copy in the app's files when there is one, else the copy the app
 * ships in its assets. A copy that can't be read or parsed is reported under the reader's error
 * name and the next one is tried.
 */
open class AssetReader<T>(
    component: SdkComponent?,
    private val parser: AssetParser<T>,
    private val name: KlarnaAssetName
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(component)

    open val fileErrorMessage = "failedToReadFile"

    open val assetErrorMessage = "failedToReadAsset"

    fun read(): T? {
        val context = KlarnaMobileSDKCommon.getApplication() ?: return null
        val file = File(context.filesDir, name.fileName)
        if (file.exists()) {
            attempt(fileErrorMessage) { parser.parse(file.readText()) }?.let { return it }
        }
        return attempt(assetErrorMessage) { context.assets.open(name.fileName).use { parser.parse(it.reader().readText()) } }
    }

    private fun attempt(errorName: String, block: () -> T?): T? = try {
        block() ?: throw IllegalStateException("empty ${name.fileName}")
    } catch (e: Exception) {
        logError("$errorName: ${e.message}")
        sendEvent(createEvent(errorName, e.message))
        null
    }
}
