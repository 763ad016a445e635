/*
 * Data for a hybrid React view that may name its content id.
 */
package com.selviren.klarnabrowser.browser.ui

data class HybridViewData(val contentId: String? = null) : ReactViewData
