/*
 * Holds the immutable display data for a cash-back interstitial; the defaults describe a hidden
 * one with no logo or value.
 */
package com.selviren.klarnabrowser.ui.widgets.interstitial

data class CashBackInterstitialState(
    val isDisplayed: Boolean = false,
    val logo: String? = null,
    val upTo: Boolean = false,
    val value: String? = null,
    val triggeredAnimation: Boolean = false
)
