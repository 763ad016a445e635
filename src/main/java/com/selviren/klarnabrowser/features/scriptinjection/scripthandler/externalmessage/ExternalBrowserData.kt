/*
 * Page request holding a URL to open externally, plus optional JavaScript callbacks for background
 * and foreground.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

internal data class ExternalBrowserData(
    val url: String,
    val onAppBackgroundedHandlerName: String?,
    val onAppForegroundedHandlerName: String?
)
