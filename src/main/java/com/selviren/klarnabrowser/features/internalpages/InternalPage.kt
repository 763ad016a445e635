/*
 * Models the kinds of internal page, each passing a url and a title to the sealed base; every
 * variant passes an empty title.
 */
package com.selviren.klarnabrowser.features.internalpages

import com.selviren.klarnabrowser.engine.models.BrowserError

sealed class InternalPage(val url: String, val title: String) {
    data class UnsupportedPage(val internalUrl: String) : InternalPage(internalUrl, "")
    /**
     * url becomes an empty string when hybridUrl is null.
     */
    data class HybridPage(
        val hybridUrl: String? = null,
        val contentId: String?,
        val hybridTitle: String? = null,
        val key: String? = null
    ) : InternalPage(hybridUrl ?: "", "")
    /**
     * url is the failing URL of the wrapped error.
     */
    data class ErrorPage(val browserError: BrowserError) : InternalPage(browserError.failingUrl, "")
}
