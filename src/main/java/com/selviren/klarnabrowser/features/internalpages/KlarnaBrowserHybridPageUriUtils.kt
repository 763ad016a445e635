/*
 * Converts between hybrid-page URIs and InternalPage.HybridPage values. parse gathers the query
 * parameters into a map and reads contentId, title and key from it. getQueryArgs turns a page back
 * into those three arguments for a caller that builds the URI.
 */
package com.selviren.klarnabrowser.features.internalpages

import android.net.Uri

/**
 * Utility class for parsing and constructing hybrid page
 * related URIs.
 */
internal class KlarnaBrowserHybridPageUriUtils {

    fun parse(uri: Uri): InternalPage.HybridPage {
        val queryParams = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach {
            val paramValue = uri.getQueryParameter(it)
            if (paramValue != null) {
                queryParams[it] = paramValue
            }
        }

        return queryParams.toHybridPageData(uri.toString())
    }

    fun getQueryArgs(page: InternalPage.HybridPage): Map<String, String> {
        return page.toMap()
    }

    /**
     * Null fields become empty strings, so all three keys are always present and a round trip
     * turns null into "".
     */
    private fun InternalPage.HybridPage.toMap(): Map<String, String> {
        return mapOf(
            HybridPageQueryParam.CONTENT_ID.key to (contentId ?: ""),
            HybridPageQueryParam.TITLE.key to (title ?: ""),
            HybridPageQueryParam.KEY.key to (key ?: ""),
        )
    }

    private fun Map<String, String>.toHybridPageData(fullUrl: String): InternalPage.HybridPage {
        val contentId = this[HybridPageQueryParam.CONTENT_ID.key]
        val title = this[HybridPageQueryParam.TITLE.key]
        val key = this[HybridPageQueryParam.KEY.key]
        // The stored URL is the percent-decoded full URI, so "?title=a%20b" is kept as "?title=a
        // b"; absent parameters leave their fields null.
        return InternalPage.HybridPage(
            Uri.decode(fullUrl),
            contentId,
            title,
            key,
        )
    }

    companion object {

        /**
         * Authority marking a hybrid page, shared by the bridge for both building and dispatching
         * URIs.
         */
        const val URI_AUTHORITY = "hybrid"
    }

    private enum class HybridPageQueryParam(val key: String) {
        CONTENT_ID("contentId"),
        TITLE("title"),
        KEY("key");
    }
}
