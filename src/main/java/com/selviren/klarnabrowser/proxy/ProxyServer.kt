/*
 * Runs a local proxy on its own thread. startServer creates the executor, binds a ServerSocket and
 * then starts the thread. The run loop accepts connections and passes each one from a local
 * address to a ConnectionHandler on the shared pool, closing all other sockets. stopServer clears
 * isRunning, closes the socket to unblock accept, shuts down the pool and logs any collected
 * metrics. startServer must run before stopServer for the socket and pool to exist.
 */
package com.selviren.klarnabrowser.proxy

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.proxy.data.ConfigData
import com.selviren.klarnabrowser.proxy.handler.ConnectionHandler
import com.selviren.klarnabrowser.proxy.metrics.MetricsAggregator
import com.selviren.klarnabrowser.proxy.util.ProxyUtils
import java.net.ServerSocket
import java.util.concurrent.ScheduledThreadPoolExecutor

class ProxyServer(
    private val scriptProvider: ScriptProvider,
    private val config: ConfigData,
    private val useDocumentStartScriptFeature: Boolean,
    private val collectMetrics: Boolean = false
) : Thread() {

    private var connectionPool: ScheduledThreadPoolExecutor? = null

    /**
     * Written by the caller's thread and read by the proxy thread, so it is volatile to make the
     * stop visible to the loop.
     */
    @Volatile
    var isRunning: Boolean = false

    val proxyHost: String = "localhost"

    var proxyPort = 0

    private var metrics: MetricsAggregator? = null
    private lateinit var proxySocket: ServerSocket

    override fun run() {
        KlarnaLogger.tag(TAG).d("Proxy will intercept hosts matching patterns " + config.interceptedHosts)
        while (isRunning) {
            // When accept throws, for example after stopServer closes the socket, the loop
            // continues and re-checks isRunning, which is already false.
            val socket = runCatching { proxySocket.accept() }.getOrNull() ?: continue
            val address = socket.inetAddress
            val pool = connectionPool
            // The pool is read once into a local so the null and shutdown checks apply to the same
            // instance.
            if (ProxyUtils.isLocal(address) && pool != null && !pool.isShutdown) {
                runCatching {
                    connectionPool?.execute(
                        ConnectionHandler(
                            socket,
                            scriptProvider,
                            config.interceptedHosts,
                            config.enableSslPipelining,
                            config.noXRequestedWithStrategy,
                            connectionPool,
                            metrics,
                            useDocumentStartScriptFeature
                        )
                    )
                }.onFailure {
                    // execute can still reject the task, for example if shutdown happens between
                    // the check and the call, so the socket is closed instead of leaked.
                    runCatching { socket.close() }
                }
            } else {
                runCatching { socket.close() }
            }
        }
    }

    fun startServer() {
        connectionPool = ThreadPoolExecutorFactory.createExecutor(config.poolSize)

        // Set before start() so run() enters its loop on the first check.
        isRunning = true

        proxySocket = ServerSocket(proxyPort)

        // in case the port was set to 0, resolve the actually bound port
        proxyPort = proxySocket.localPort

        KlarnaLogger.tag(TAG).d("Starting proxy on port $proxyPort")

        // Created before start() so each handler built in run() receives it.
        if (collectMetrics) {
            metrics = MetricsAggregator()
        }

        start()
    }

    fun stopServer() {
        KlarnaLogger.tag(TAG).d("Shutting down proxy on port $proxyPort")

        isRunning = false

        // Closing the socket ends a blocked accept, so run() sees isRunning and leaves its loop.
        if (::proxySocket.isInitialized) {
            runCatching { proxySocket.close() }
        }

        connectionPool?.shutdown()

        metrics?.let {
            KlarnaLogger.tag(TAG).d("Metrics: ${it.dumpMetrics()}")

            it.stopAggregating()
        }
    }

    companion object {

        const val TAG = "WVProxy.ProxyServer"

        var DEFAULT_QUEUE_SIZE = 4096
    }
}
