/*
 * Serves internal pages in place of network loads. A request is answered when its URL parses as an
 * internal page, it is for the main frame and it is not a redirect. The answer is a 200 OK
 * response built from contentProvider's content, with no headers. Any other request gets null.
 */
package com.selviren.klarnabrowser.features.internalpages

import com.selviren.klarnabrowser.engine.EngineRequestInterceptor
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse

internal class KlarnaBrowserInternalPageInterceptor(
    private val contentProvider: InternalPageContentProvider,
    private val internalPageUriUtils: InternalPageUriUtils
) : EngineRequestInterceptor {

    override fun shouldInterceptRequest(request: BrowserRequest, engineId: String): BrowserResponse? {
        val internalPage = internalPageUriUtils.parse(request.url.toString()) ?: return null
        // isRedirect may be null; only an explicit true counts as a redirect, so null is still
        // intercepted.
        return if (request.isRedirect != true && request.isForMainFrame) {
            val content = contentProvider.getInternalPageContent(internalPage)
            BrowserResponse(
                mimeType = content.mimeType,
                encoding = content.encoding,
                statusCode = 200,
                reasonPhrase = "OK",
                responseHeaders = emptyMap(),
                data = content.data
            )
        } else {
            null
        }
    }

    companion object {

        private const val REFERER_HEADER = "Referer"
    }
}
