/*
 * Tooltip state, hidden by default, with zero offset and no logo or URL.
 */
package com.selviren.klarnabrowser.ui.widgets.tooltip

data class TooltipState constructor(
    val offsetFromCashbackMerchant: Int = 0,
    val showToolTip: Boolean = false,
    val logo: String? = null,
    val cashBackUrl: String? = null,
)
