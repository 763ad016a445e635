package com.selviren.mobile.sdk.core.io.assets.writer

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
 * Updates an asset: text that the asset's parser reads is kept in the app's files, where the
 * asset's reader looks first. A failure is reported under the writer's error name.
 */
open class AssetWriter<T>(
    component: SdkComponent?,
    private val parser: AssetParser<T>,
    private val name: KlarnaAssetName
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(component)

    open val errorMessage = "failedToUpdateAsset"

    fun write(text: String): Boolean = try {
        checkNotNull(parser.parse(text)) { "unreadable ${name.fileName}" }
        val context = checkNotNull(KlarnaMobileSDKCommon.getApplication()) { "no application" }
        File(context.filesDir, name.fileName).apply { parentFile?.mkdirs() }.writeText(text)
        true
    } catch (e: Exception) {
        logError("$errorMessage: ${e.message}")
        sendEvent(createEvent(errorMessage, e.message))
        false
    }
}
