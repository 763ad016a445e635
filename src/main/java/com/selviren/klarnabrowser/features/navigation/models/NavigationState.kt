/*
 * Immutable snapshot of a page's navigation: trust, error URL, page data and history flags.
 */
package com.selviren.klarnabrowser.features.navigation.models

import com.selviren.klarnabrowser.engine.models.PageData

data class NavigationState(
    val isTrusted: Boolean = true,
    val errorUrl: String? = null,
    val pageData: PageData? = null,
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
) {

    fun isDifferentHost(newHost: String?): Boolean {
        // With no current host, only a non-null newHost counts as different.
        return pageData?.host?.let { it != newHost } ?: (newHost != null)
    }
}
