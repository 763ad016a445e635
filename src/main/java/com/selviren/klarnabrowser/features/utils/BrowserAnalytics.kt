/*
 * Replaces null or empty analytics strings with a placeholder.
 */
package com.selviren.klarnabrowser.features.utils

const val VALUE_NOT_FOUND = "browser_analytics_no_value"

fun String?.unwrapAnalytics() =
    if (this.isNullOrEmpty()) VALUE_NOT_FOUND else this

/**
 * Drops everything from the first #, so "a#b" gives "a" and "#x" gives the placeholder.
 */
fun String?.unwrapAnalyticsFragmentlessURL() =
    if (this.isNullOrEmpty()) VALUE_NOT_FOUND else this.split("#")[0].unwrapAnalytics()
