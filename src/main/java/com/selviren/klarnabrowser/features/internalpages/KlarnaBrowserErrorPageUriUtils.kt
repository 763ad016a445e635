/*
 * Converts error page URIs into ErrorPage values and ErrorPage values into query argument maps.
 * parse collects the URI's query parameters and hands them to toErrorPageData, while getQueryArgs
 * extends the toMap output with page type and platform.
 */
package com.selviren.klarnabrowser.features.internalpages

import android.net.Uri
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class KlarnaBrowserErrorPageUriUtils(
    private val urlUtils: URLUtils = BrowserUrlUtils,
) {
    fun parse(uri: Uri): InternalPage.ErrorPage {
        return uri.queryParameterNames.mapNotNull {
            val value = uri.getQueryParameter(it)
            // Parameters whose value comes back null are dropped, so the map holds only present
            // values.
            if (value != null) {
                it to value
            } else {
                null
            }
        }.associate { it.first to it.second }.toErrorPageData(urlUtils)
    }

    fun getQueryArgs(page: InternalPage.ErrorPage): Map<String, String> {
        // The map on the right of plus wins on equal keys, and toMap writes neither pageType nor
        // platform.
        return page.toMap() + mapOf(
            ErrorPageQueryParam.PAGE_TYPE.key to page.browserError.toErrorPageType().value,
            ErrorPageQueryParam.PLATFORM.key to "android",
        )
    }

    companion object {
        const val URI_AUTHORITY = "error"
    }
}
