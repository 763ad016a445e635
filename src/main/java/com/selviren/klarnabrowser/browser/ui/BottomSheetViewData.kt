/*
 * Holds the optional content id handed to a bottom sheet as React view data.
 */
package com.selviren.klarnabrowser.browser.ui

data class BottomSheetViewData(
    val contentId: String? = null
) : ReactViewData
