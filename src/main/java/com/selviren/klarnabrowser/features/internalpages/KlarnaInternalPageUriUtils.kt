/*
 * Maps internal pages to and from klarnabrowser-scheme URIs. The authority is picked by page type,
 * and the query arguments come from the error-page or hybrid-page helper. build and parse use the
 * same authorities, "error" and the hybrid constant, so parse routes a built URI back to its
 * type's helper.
 */
package com.selviren.klarnabrowser.features.internalpages

import android.net.Uri

/**
 * Bridge enabling lower level utility classes to be used to build and parse internal page URIs
 */
internal class KlarnaInternalPageUriUtils(
    private val errorPageUriUtils: KlarnaBrowserErrorPageUriUtils,
    private val hybridPageUriUtils: KlarnaBrowserHybridPageUriUtils
) : InternalPageUriUtils {

    override fun build(data: InternalPage): String {
        val authority = when {
            data is InternalPage.ErrorPage -> "error"
            data is InternalPage.HybridPage -> KlarnaBrowserHybridPageUriUtils.URI_AUTHORITY

            else -> ""
        }
        val queryParams = when {
            data is InternalPage.ErrorPage -> errorPageUriUtils.getQueryArgs(data)
            data is InternalPage.HybridPage -> hybridPageUriUtils.getQueryArgs(data)
            else -> mapOf<String, String>()
        }

        var uriBuilder = Uri.Builder()
            .scheme("klarnabrowser")
            .authority(authority)

        queryParams.forEach {
            uriBuilder = uriBuilder.appendQueryParameter(it.key, it.value)
        }

        return uriBuilder.build().toString()
    }

    /**
     * Any other scheme yields null, which the interceptor treats as "not internal"; an unknown
     * authority yields UnsupportedPage holding the original string.
     */
    override fun parse(uriString: String): InternalPage? {
        val uri = Uri.parse(uriString)
        return if (uri.scheme != "klarnabrowser") {
            null
        } else {
            when (uri.authority) {
                "error" ->
                    errorPageUriUtils.parse(uri)
                KlarnaBrowserHybridPageUriUtils.URI_AUTHORITY ->
                    hybridPageUriUtils.parse(uri)
                else -> InternalPage.UnsupportedPage(uriString)
            }
        }
    }
}
