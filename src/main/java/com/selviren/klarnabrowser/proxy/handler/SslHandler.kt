/*
 * This is the contract for whatever takes over a client socket after the CONNECT reply. The
 * implementation owns the socket and may use the optional executor and metrics.
 */
package com.selviren.klarnabrowser.proxy.handler

import com.selviren.klarnabrowser.proxy.data.ConnectRequest
import com.selviren.klarnabrowser.proxy.metrics.MetricsAggregator
import java.net.Socket
import java.util.concurrent.ScheduledThreadPoolExecutor

internal interface SslHandler {
    fun handle(client: Socket, connectRequest: ConnectRequest, threadPoolExecutor: ScheduledThreadPoolExecutor?, metricsAggregator: MetricsAggregator?)
}
