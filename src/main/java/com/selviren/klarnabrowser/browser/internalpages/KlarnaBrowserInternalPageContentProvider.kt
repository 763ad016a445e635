/*
 * Supplies HTML for internal browser pages: error pages get a translated HTML asset, and every
 * other internal page gets a static empty-page asset. For errors, the error type (or, for other
 * types, HTTP code -1003) selects a set of title, summary and action translation ids. A feature
 * flag picks which HTML asset to read, and the translated strings are spliced into it in place of
 * a quoted placeholder comment. When the remote config value does not read as true, the error page
 * body is empty instead.
 */
package com.selviren.klarnabrowser.browser.internalpages

import android.content.res.AssetManager
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.internalpages.InternalPage
import com.selviren.klarnabrowser.features.internalpages.InternalPageContentProvider
import com.selviren.klarnabrowser.features.internalpages.InternalPageContentProvider.PageContent
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations
import java.io.ByteArrayInputStream
import okio.buffer
import okio.source

class KlarnaBrowserInternalPageContentProvider(
    private val assetsManager: AssetManager,
    private val featuresConfigApi: FeaturesConfigApi,
    private val translations: Translations
) : InternalPageContentProvider {

    /**
     * Only ErrorPage gets built content; any other internal page is served empty_page.html
     * unchanged.
     */
    override fun getInternalPageContent(internalPage: InternalPage): PageContent {
        return if (internalPage is InternalPage.ErrorPage) {
            getErrorPageContent(internalPage)
        } else {
            // The asset stream is passed on unread; nothing here closes it.
            val emptyPageStream = assetsManager.open("empty_page.html")
            PageContent(emptyPageStream, "text/html")
        }
    }

    private fun getErrorPageContent(errorPage: InternalPage.ErrorPage): PageContent {
        // The config value goes through toString().toBoolean(), so only text equal to "true" in
        // any case enables native pages; a null value becomes "null" and yields false.
        val outputStream = if (featuresConfigApi.getFeatureConfig(NATIVE_ERROR_PAGES_ENABLED).toString()
                .toBoolean()) {
            // Every branch maps the same three keys, which the !! lookups below rely on; a branch
            // missing one would throw.
            val translationsMap: Map<String, TranslationId> = when (errorPage.browserError.type) {
                ErrorType.SSL -> mapOf(
                    "title" to TranslationId.BROWSER_ERROR_SSL_PAGE_TITLE,
                    "summary" to TranslationId.BROWSER_ERROR_SSL_PAGE_SUMMARY,
                    "action" to TranslationId.BROWSER_ERROR_SSL_PAGE_ACTION
                )
                ErrorType.UNTRUSTED -> mapOf(
                    "title" to TranslationId.BROWSER_ERROR_RISKY_UNTRUSTED_TITLE,
                    "summary" to TranslationId.BROWSER_ERROR_RISKY_UNTRUSTED_SUMMARY,
                    "action" to TranslationId.BROWSER_ERROR_RISKY_UNTRUSTED_ACTION,
                )
                // -1003: host lookup failure
                else -> if (errorPage.browserError.httpErrorCode == -1003) {
                    // Any other error type with code -1003 gets the host-not-found strings; e.g. a
                    // code of 404 falls through to the default set below.
                    mapOf(
                        "title" to TranslationId.BROWSER_ERROR_HOST_NOT_FOUND_TITLE,
                        "summary" to TranslationId.BROWSER_ERROR_HOST_NOT_FOUND_SUMMARY,
                        "action" to TranslationId.BROWSER_ERROR_HOST_NOT_FOUND_ACTION
                    )
                } else {
                    mapOf(
                        "title" to TranslationId.BROWSER_ERROR_DEFAULT_TITLE,
                        "summary" to TranslationId.BROWSER_ERROR_DEFAULT_SUMMARY,
                        "action" to TranslationId.BROWSER_ERROR_DEFAULT_ACTION
                    )
                }
            }
            // The flag only chooses the asset; the replacement below has an effect only if the
            // chosen file contains the placeholder.
            val fileName = if (featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_ONE_APP_ENABLED)) {
                ONEAPP_ERROR_PAGE_HTML_FILE
            } else {
                ERROR_PAGE_HTML_FILE
            }
            val errorPageStream = assetsManager.open(fileName)
            // use closes the okio buffered source, and the asset stream under it, after the whole
            // file is read as UTF-8.
            val htmlStringLines =
                errorPageStream.source().buffer().use { it.readUtf8() }

            val pageTitle = translations.getString(
                translationsMap["title"]!!
            )
            val pageSummary = translations.getString(
                translationsMap["summary"]!!
            )
            val pageAction = translations.getString(
                translationsMap["action"]!!
            )
            // Builds a JavaScript object literal; translated strings are inserted between double
            // quotes as they are, without escaping.
            val substitutionString = """
              {
                pageTitle: "$pageTitle",
                pageSummary: "$pageSummary",
                pageAction: "$pageAction",
              }
            """.trimIndent()
            // Every occurrence of the placeholder, including its single quotes, becomes the object
            // literal; if the placeholder is absent, the HTML is served unchanged.
            val modifiedHtml = htmlStringLines.replace(
                BROWSER_ERROR_STRINGS_TEMPLATE,
                substitutionString
            ).toByteArray()
            ByteArrayInputStream(modifiedHtml)
        } else {
            // With native error pages off, the error page is an empty body, still typed as
            // text/html.
            ByteArrayInputStream("".toByteArray())
        }
        return PageContent(outputStream, "text/html")
    }

    companion object {
        private const val NATIVE_ERROR_PAGES_ENABLED = "nativeErrorPagesEnabled"
        private const val ERROR_PAGE_HTML_FILE = "error_page.html"
        private const val ONEAPP_ERROR_PAGE_HTML_FILE = "error_page_oneapp.html"

        // placeholder in the error page html that gets replaced by the translated strings
        private const val BROWSER_ERROR_STRINGS_TEMPLATE = "'<!-- BROWSER_ERROR_PAGE_STRINGS -->'"
    }
}
