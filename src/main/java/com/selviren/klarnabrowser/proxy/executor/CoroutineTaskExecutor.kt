/*
 * Runs proxy tasks as coroutines on the IO dispatcher, all launched in one shared scope so that
 * cancelling the scope stops every pending or running task at once. Delayed tasks suspend before
 * running and return their Job wrapped so the caller can cancel it. Once the scope is cancelled,
 * the executor reports itself shut down and later launches in it do not run.
 */
package com.selviren.klarnabrowser.proxy.executor

import java.net.ServerSocket
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CoroutineTaskExecutor : ProxyTaskExecutor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    class JobCancellable(val job: Job) : ProxyTaskCancellable {
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            job.cancel()
            // Cancellation is cooperative; this reports whether the job is now in the cancelled
            // state.
            return job.isCancelled
        }
    }

    override fun execute(task: Runnable) {
        scope.launch {
            task.run()
        }
    }

    override fun isShutdownOrTerminated(): Boolean {
        return !scope.isActive
    }

    override fun schedule(
        task: Runnable,
        timeout: Long,
        timeUnit: TimeUnit
    ): ProxyTaskCancellable {
        val job = scope.launch {
            // The delay is cancellable, so cancelling the job before it ends skips task.run; for
            // example, 2 seconds becomes delay(2000).
            delay(timeUnit.toMillis(timeout))
            task.run()
        }
        return JobCancellable(job)
    }

    override fun shutdown(socket: ServerSocket?, graceful: Boolean) {
        scope.cancel()
    }

}
