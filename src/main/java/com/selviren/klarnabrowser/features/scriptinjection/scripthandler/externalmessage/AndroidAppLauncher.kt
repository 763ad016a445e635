/*
 * Opens a URL outside the app by normalizing it through the injected URL utilities and starting a
 * browsable VIEW intent from the held context.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

internal class AndroidAppLauncher(
    private val context: Context,
    private val urlUtils: URLUtils = BrowserUrlUtils
) : AppLauncher {
    override fun openDefaultBrowser(url: String) {
        val uri = Uri.parse(urlUtils.normalizeUrl(url))
        (Intent(Intent.ACTION_VIEW, uri)).let {
            it.addCategory(Intent.CATEGORY_BROWSABLE)
            // Starting an activity from a context that is not an activity requires this flag.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }
}
