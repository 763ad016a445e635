/*
 * Data for the pinned panel React view that may name its content id.
 */
package com.selviren.klarnabrowser.browser.ui

data class PinnedPanelViewData(val contentId: String? = null) : ReactViewData
