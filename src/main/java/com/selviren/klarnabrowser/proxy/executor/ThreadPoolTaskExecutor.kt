/*
 * Runs proxy tasks on a Java scheduled thread pool whose core size is given at construction and
 * which is only created on first use. Delayed tasks return their Future wrapped so callers can
 * cancel them. shutdown stops new submissions, while already submitted tasks are still run.
 */
package com.selviren.klarnabrowser.proxy.executor

import java.net.ServerSocket
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class ThreadPoolTaskExecutor(
    poolSize: Int
) : ProxyTaskExecutor {
    /**
     * Created lazily, so even a first call to isShutdownOrTerminated creates the pool.
     */
    internal val executor: ScheduledThreadPoolExecutor by
        lazy { ScheduledThreadPoolExecutor(poolSize) }

    class FutureCancellable(private val future: Future<*>) : ProxyTaskCancellable {
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            // Passing true also interrupts the task's thread if it is already running.
            return future.cancel(mayInterruptIfRunning)
        }
    }

    override fun execute(task: Runnable) {
        executor.execute(task)
    }

    override fun isShutdownOrTerminated(): Boolean {
        // isShutdown is true as soon as shutdown is called, while isTerminated is only true once
        // all tasks have finished; either one counts as stopped.
        return executor.isShutdown || executor.isTerminated
    }

    override fun schedule(
        task: Runnable,
        timeout: Long,
        timeUnit: TimeUnit
    ): ProxyTaskCancellable {
        val future = executor.schedule(task, timeout, timeUnit)
        return FutureCancellable(future)
    }

    override fun shutdown(socket: ServerSocket?, graceful: Boolean) {
        executor.shutdown()
    }
}
