package com.selviren.klarnabrowser.features.internalpages

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.engine.models.BrowserError

/**
 * Handles logic behind handling Internal Pages.
 */
interface InternalPageHandler {
    /**
     * Returns the InternalPage associated with the given uri and null if it's not an Internal URI.
     */
    fun extractInternalPageData(uri: String): InternalPage?

    /**
     * Handles browser errors that happen within the Internal Pages
     *
     * @return True if the navigation should be stopped (as it was handled)
     */
    fun onBrowserError(browserError: BrowserError, engine: EngineCore?): Boolean

    /**
     * Determines whether the given Internal Page is a trusted page.
     */
    fun isTrustedInternalPage(page: InternalPage): Boolean
}
