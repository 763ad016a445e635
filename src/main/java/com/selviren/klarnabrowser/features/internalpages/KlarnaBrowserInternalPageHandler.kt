/*
 * Handles browser errors by sending the engine to an error-page URI, and exposes parsing and trust
 * checks for internal pages. Swallowed errors and HTTP errors are left alone. Other errors become
 * an InternalPage.ErrorPage, and internalPageUriUtils turns it into a URI. UNTRUSTED and DEFAULT
 * errors redirect through injected JavaScript calling window.location.replace, while other types
 * load the URI directly.
 */
package com.selviren.klarnabrowser.features.internalpages

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

internal class KlarnaBrowserInternalPageHandler(
    private val internalPageUriUtils: InternalPageUriUtils,
    private val urlUtils: URLUtils = BrowserUrlUtils
) : InternalPageHandler {

    /**
     * Returns true only when the error qualifies and an engine was given; with a null engine
     * nothing is run and false is returned.
     */
    override fun onBrowserError(browserError: BrowserError, engine: EngineCore?): Boolean {
        var handledError = false
        if (
            !browserError.shouldSwallowError &&
            browserError.type != ErrorType.HTTP_ERROR
        ) {
            val errorPage = InternalPage.ErrorPage(browserError)
            val uri = internalPageUriUtils.build(errorPage)
            KlarnaLogger.d("Redirecting to: $uri")
            when (browserError.type) {
                ErrorType.UNTRUSTED -> {
                    // The script redirects only while the page still shows this host; if no host
                    // can be taken from the URL, the whole failing URL becomes the comparison
                    // value.
                    var untrustedCondition = urlUtils.getHostOrEmpty(browserError.failingUrl)
                    if (untrustedCondition.isEmpty()) {
                        untrustedCondition = browserError.failingUrl
                    }
                    // Escape single quotes so the host cannot break out of the JS string literal
                    engine?.evaluateJavascript(
                        getLocationReplaceScript(
                            uri,
                            "window.location.hostname === '${untrustedCondition.replace("'", "\\x27")}'"
                        )
                    )
                }
                ErrorType.DEFAULT -> {
                    KlarnaLogger.d("Redirecting to: $uri")
                    engine?.evaluateJavascript(getLocationReplaceScript(uri))
                }
                else -> engine?.loadUrl(uri)
            }
            handledError = engine != null
        }

        return handledError
    }

    /**
     * Wraps the redirect in an if on condition, which is the literal true by default, and a
     * try/catch that logs to the console; quotes in the URI are written as \x27 so they stay
     * inside the JS string.
     */
    private fun getLocationReplaceScript(uri: String, condition: String = "true") =
        """
    if ($condition) {
      try {
        window.location.replace('${uri.replace("'", "\\x27")}')
      } catch (error) {
        console.error(error)
      }
    }
  """.trimIndent()

    override fun extractInternalPageData(uri: String) = internalPageUriUtils.parse(uri)

    /**
     * Error and unsupported pages are untrusted; every other page type counts as trusted.
     */
    override fun isTrustedInternalPage(page: InternalPage) =
        page !is InternalPage.ErrorPage && page !is InternalPage.UnsupportedPage
}
