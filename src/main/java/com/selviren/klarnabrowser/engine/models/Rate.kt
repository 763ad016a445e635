/*
 * A value and title pair that CashbackParams builds for each complete rate entry.
 */
package com.selviren.klarnabrowser.engine.models

data class Rate(
    val value: String,
    val title: String
)
