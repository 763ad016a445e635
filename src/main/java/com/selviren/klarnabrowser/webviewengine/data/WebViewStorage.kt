/*
 * Clears WebView web storage through the platform WebStorage singleton. It clears the cache by
 * deleting the app_webview folder under the app's data directory.
 */
package com.selviren.klarnabrowser.webviewengine.data

import android.content.Context
import android.webkit.WebStorage
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.data.EngineStorage
import java.io.File

internal class WebViewStorage(
    private val context: Context,
) : EngineStorage {

    override fun clearLocalStorage() {
        WebStorage.getInstance().deleteAllData()
        KlarnaLogger.v("Browser Local Storage Cleaned")
    }
    override fun clearCache() {
        // Errors such as a failed package lookup are logged here instead of reaching the caller.
        try {
            clearCacheFolder()
            KlarnaLogger.v("Browser Cache Cleaned")
        } catch (e: Throwable) {
            KlarnaLogger.e(e, "Failed to clear WebView Cache folder")
        }
    }

    private fun clearCacheFolder() {
        // The folder path comes from the package's own data directory, looked up at call time.
        File(
            context.packageManager.getPackageInfo(context.packageName, 0)
                .applicationInfo.dataDir + "/app_webview/"
        ).deleteRecursively()
    }
}
