/*
 * Collects proxy metrics off the caller's thread and renders a text snapshot. report queues each
 * metric on a single-thread executor, where handle adds connect times to a sum and counts
 * connections, both overall and per host:port. dumpMetrics reads those values from whatever thread
 * calls it. After stopAggregating, updates already queued still run, but any later report is
 * silently dropped.
 */
package com.selviren.klarnabrowser.proxy.metrics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class MetricsAggregator {

    /**
     * One thread applies every update in submission order, so the counter and map are
     * written from that thread only.
     */
    private val metricsExecutor = Executors.newSingleThreadExecutor()
    private val values = MetricsValues()

    fun report(metric: Metric) {
        // Submission fails once the executor is shut down; such metrics are dropped.
        runCatching {
            metricsExecutor.submit { handle(metric) }
        }
    }

    fun stopAggregating() {
        metricsExecutor.shutdown()
    }

    /**
     * Example: NewConnection("a.com", 443, false) raises connections by one and moves the
     * "a.com:443" entry from 0 to 1, creating the entry on first sight.
     */
    private fun handle(metric: Metric) {
        when (metric) {
            is ConnectTimeMetric -> {
                values.connectTimeSum.addAndGet(metric.connectTime)
            }
            is NewConnection -> {
                values.connections++
                val serverId = "${metric.host}:${metric.port}"
                values.connectionsPerHost.getOrPut(serverId) { AtomicInteger(0) }.addAndGet(1)
            }
        }
    }

    fun dumpMetrics(): String {
        val connections: Int = values.connections
        val connectTimeSum: Long = values.connectTimeSum.get()
        val avgConnectTime: Long = values.avgConnectTime()
        // Entries are sorted as strings, so the output order does not depend on map iteration
        // order.
        val connectionsPerHost: String = values.connectionsPerHost.map { "${it.key}=${it.value.get()}" }.sorted().joinToString("\n")

        return """
      connections=$connections
      connectTimeSum=$connectTimeSum
      avgConnectTime=$avgConnectTime
      connectionsPerHost=[
        $connectionsPerHost
      ]
    """.trimIndent()
    }

    private class MetricsValues {

        /**
         * Volatile so that dumpMetrics on another thread sees the latest count; the ++ itself runs
         * only on the executor thread.
         */
        @Volatile
        var connections: Int = 0
        var connectionsPerHost: MutableMap<String, AtomicInteger> = ConcurrentHashMap()
        var connectTimeSum = AtomicLong(0)

        /**
         * Integer division truncates, so a sum of 250 over 3 connections gives 83; -1 means no
         * connections have been counted yet.
         */
        fun avgConnectTime(): Long = if (connections > 0) {
            connectTimeSum.get() / connections
        } else {
            -1
        }
    }
}
