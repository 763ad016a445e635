/*
 * Metric for one opened connection, counted overall and under its host:port key.
 */
package com.selviren.klarnabrowser.proxy.metrics

internal data class NewConnection(
    val host: String,
    val port: Int,
    val intercepted: Boolean,
) : Metric
