/*
 * Keeps a single proxy executor and decides when to create, reuse or retire it. getExecutor builds
 * one from the factory using the configured pool size and coroutine flag, or reuses a running one
 * and cancels any pending graceful shutdown. shutdown either schedules a ShutdownTask on the
 * executor itself after a delay, replacing any earlier one, or stops the executor at once and
 * forgets it. The executor and the pending shutdown handle are shared between these calls, and
 * getExecutor and shutdown read and write them under the instance lock.
 */
package com.selviren.klarnabrowser.proxy.executor

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.proxy.data.ConfigData

import java.net.ServerSocket
import java.util.concurrent.TimeUnit

class ProxyTaskExecutorController(
    private val config: ConfigData,
    // Allow caller to be able to specify a custom ThreadPool
    private val factory: ProxyTaskExecutorFactory = DefaultProxyTaskExecutorFactory.INSTANCE
) {
    private var executor: ProxyTaskExecutor? = null

    // Used to keep track of graceful scheduled shutdown task
    private var shutdownTask: ProxyTaskCancellable? = null

    /**
     * Null when no executor exists yet, so callers comparing with false treat null and shut down
     * alike.
     */
    val isExecutorShutdown: Boolean?
        get() = executor?.isShutdownOrTerminated()

    private class ShutdownTask(
        private val pool: ProxyTaskExecutor,
        private val socket: ServerSocket?,
    ): Runnable {
        override fun run() {
            // Skips the work if the pool was already stopped in the meantime, for example by a
            // non-graceful shutdown.
            if (!pool.isShutdownOrTerminated()) {
                KlarnaLogger.tag(TAG).d("Shutting down proxy on thread pool: $pool")
                // Failures while shutting down are ignored
                runCatching {
                    pool.shutdown(socket, true)
                    socket?.close()
                }
            }
        }
    }

    fun getExecutor(): ProxyTaskExecutor? {
        synchronized(this) {
            // A running executor is reused; a missing or stopped one is replaced with a new one
            // from the factory.
            if (isExecutorShutdown == false) {
                KlarnaLogger.tag(TAG)
                    .i("Reusing existing pool, canceling shutdown task ${shutdownTask != null}")
                shutdownTask?.cancel(false)
            } else {
                KlarnaLogger.tag(TAG).i("Creating thread pool with size: ${config.poolSize}")
                executor = factory.createExecutor(config.poolSize, config.enableCoroutines)
            }
            // Cleared in both branches so the next graceful shutdown starts with no stale handle.
            shutdownTask = null
            return executor
        }
    }

    fun shutdown(delay: Long, socket: ServerSocket?, graceful: Boolean = true) {
        synchronized(this) {
        if (executor == null) {
            return
        }

        KlarnaLogger.tag(TAG).i("Shutting down thread pool, graceful: $graceful")

        if (graceful) {
            shutdownTask?.cancel(false)

            // The delay is in milliseconds; with 3000, the pool and socket close 3 seconds later
            // unless getExecutor cancels the task first.
            shutdownTask = executor?.schedule(ShutdownTask(executor!!, socket),
                delay, TimeUnit.MILLISECONDS)
        } else {
            executor?.shutdown(socket, true)
            shutdownTask = null
            executor = null
        }
        }
    }

    companion object {
        const val TAG = "ProxyServer.ThreadPool"
    }
}
