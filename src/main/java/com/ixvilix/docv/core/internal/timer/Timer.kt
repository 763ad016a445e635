/*
 * Tracks coroutine jobs in a map keyed by each job's hash code, with the start time taken when
 * each job was registered. The three start variants launch a delayed callback, launch a delayed
 * timeout log, or create a bare Job used only to measure elapsed time. All three go through
 * register, which stores and starts the job and drops it from the map once it completes.
 * getCurrentDuration reads the stored start time, so a timer can be measured only while its entry
 * remains.
 */
package com.ixvilix.docv.core.internal.timer

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

open class Timer : ITimer {

    /**
     * Map of keys to timer job.
     */
    private val timers = ConcurrentHashMap<Int, TimerJob>()

    /**
     * Starts a new timer on a separate thread. It starts tracking time
     * and executes completed callback when delay time is passed.
     * The key of the new timer job is returned.
     */
    override fun start(duration: Duration, onComplete:()->Unit):Int{
        // The scope is not kept, so the job is stopped through cancelTimer or reset, and
        // onComplete then never runs.
        val job = CoroutineScope(Dispatchers.Default).launch{
            delay(duration.millis)
            onComplete()
        }
        return register(TimerJob(getCurrentTime(), job))
    }

    /**
     * Starts the timer with timeout. It logs an error if the timer
     * wasn't cancelled within timeout.
     */
    override fun start(timeOut: Duration): Int {
        val job = CoroutineScope(Dispatchers.Default).launch {
            delay(timeOut.millis)
            Injection.External.get<ILogger>().error {"Timer exceeded timeout: $timeOut"}
        }
        return register(TimerJob(getCurrentTime(), job))
    }

    /**
     * Starts a new timer and returns the key from the Timer Jobs map associated with the new TimerJob object.
     */
    override fun start():Int{
        // A bare Job never completes by itself, so its entry stays until it is cancelled.
        val newJob = Job()
        return register(TimerJob(getCurrentTime(), newJob))
    }

    /**
     * Registers the timer job so that it can be tracked
     */
    private fun register(job:TimerJob):Int{
        val key:Int = job.job.hashCode()
        timers[key] = job
        // Cancelling also completes the job, so cancelTimer re-enters here, and the second remove
        // finds nothing.
        job.job.invokeOnCompletion {
            // when job finished, we clean-up the job from timers map
            cancelTimer(key);
        }
        job.job.start();
        return key
    }

    /**
     * Function to cancel a specific Timer Job that has started
     */
    override fun cancelTimer(timerJobKey:Int) {
        val timerJob = timers[timerJobKey]
        timerJob?.job?.cancel()
        timers.remove(timerJobKey)
    }

    /**
     * Function to cancel all Timer Jobs that have started
     */
    override fun reset() {
        // iterate over a copy, since cancelling may remove entries through the completion handler
        for ((_, timer) in timers.toList()) {
            timer.job.cancel()
        }
        timers.clear()
    }

    /**
     * Function that provides the current duration of a specified Timer Job.  This method
     * subtracts the start time from the current time
     */
    override fun getCurrentDuration(timerJobKey:Int): Long {
        val timerJob = timers[timerJobKey]
        return if (timerJob == null){
            Injection.External.get<ILogger>().warning { "Timer does not exist or already canceled." }
            // Missing keys, including finished or cancelled timers, yield 0.
            return 0
        } else {
            // Elapsed time is now minus start, in getCurrentTime's units; for example, start 1000
            // and now 1250 give 250.
            val currentTime = getCurrentTime()
            Injection.External.get<ILogger>().debug {"Timer duration: Start: ${timerJob.startTime} Current: ${currentTime}"}
            (currentTime - timerJob.startTime)
        }
    }

    override fun getTimer(timerJobKey:Int): TimerJob? {
        return this.timers[timerJobKey]
    }
}
