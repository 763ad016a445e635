/*
 * Holds a cashback value string and whether it is an up-to amount.
 */
package com.selviren.klarnabrowser.engine.models

data class CashbackInterstitialParams (
    val value: String,
    val upTo: Boolean
)
