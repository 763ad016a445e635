package com.selviren.klarnabrowser.features.internalpages

import java.io.InputStream

/**
 * Takes an InternalPage and returns the content of the page
 */
interface InternalPageContentProvider {
    /**
     * mimeType and encoding default to plain UTF-8 text when the provider gives none.
     */
    data class PageContent(
        val data: InputStream,
        val mimeType: String = "text/plain",
        val encoding: String = "utf-8"
    )
    fun getInternalPageContent(internalPage: InternalPage): PageContent
}
