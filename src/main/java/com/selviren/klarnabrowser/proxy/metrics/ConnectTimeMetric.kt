/*
 * Metric carrying one connect time, which MetricsAggregator adds to its running sum.
 */
package com.selviren.klarnabrowser.proxy.metrics

internal data class ConnectTimeMetric(
    val connectTime: Long,
    val timedOut: Boolean = false,
) : Metric
