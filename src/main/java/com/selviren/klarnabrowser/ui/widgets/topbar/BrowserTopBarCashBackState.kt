/*
 * Holds the cashback text shown in the browser top bar as a value; only percentage is required,
 * and isUpTo defaults to false and oldPercentage to null.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

/**
 * State of the cashback view
 * @property percentage text of money back with percentages. I.e. 5% UpTo
 * @property isUpTo true if the earning chance is "up to ..."
 */
public data class BrowserTopBarCashBackState(
    val percentage: String,
    val isUpTo: Boolean = false,
    val oldPercentage: String? = null
) {
    /**
     * Prints all three fields; an absent oldPercentage appears as the text null.
     */
    override fun toString(): String =
        "BrowserTopBarCashBackState(percentage=$percentage, isUpTo=$isUpTo, oldPercentage=$oldPercentage)"
}
