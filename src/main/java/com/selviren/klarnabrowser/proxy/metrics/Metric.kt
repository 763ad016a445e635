/*
 * Sealed marker for metric records, so the aggregator's when can match subtypes without an else
 * branch.
 */
package com.selviren.klarnabrowser.proxy.metrics

internal sealed interface Metric
