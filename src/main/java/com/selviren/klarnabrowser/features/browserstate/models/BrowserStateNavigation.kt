/*
 * Immutable pair of flags saying whether back and forward navigation are possible.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateNavigation(
    val canGoBack: Boolean,
    val canGoForward: Boolean
)
