/*
 * Known interstitial kinds, each tied to the string used in incoming data.
 */
package com.selviren.klarnabrowser.engine.models

enum class InterstitialType(val value: String) {
    CASHBACK("cashback")
}
