/*
 * Mutable flags and identifiers for showing a hybrid view, all defaulting to off or null.
 */
package com.selviren.klarnabrowser.browser.internalpages

data class BrowserHybridViewState(
    var showHybridView : Boolean = false,
    var isOverlay: Boolean = false,
    var updateProperties: Boolean = false,
    var contentId: String? = null,
    var key:String? = null,
)
