/*
 * Builds the proxy's ScheduledThreadPoolExecutor with the given core size. Its rejection handler
 * logs a warning when an executor that is still running rejects a task, then throws as AbortPolicy
 * does.
 */
package com.selviren.klarnabrowser.proxy

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

object ThreadPoolExecutorFactory {
    private val abortPolicy =
        object : ThreadPoolExecutor.AbortPolicy() {
            override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
                // No warning is logged after shutdown, because rejections are expected once
                // stopServer has run.
                if (executor != null && !executor.isShutdown) {
                    KlarnaLogger.w("About to reject task ${r?.javaClass?.simpleName}")
                }
                super.rejectedExecution(r, executor)
            }
        }

    fun createExecutor(poolSize: Int): ScheduledThreadPoolExecutor {
        return ScheduledThreadPoolExecutor(poolSize, abortPolicy)
    }
}
