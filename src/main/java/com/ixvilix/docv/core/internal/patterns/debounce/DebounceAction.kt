/*
 * Delays a click callback and drops it if another call arrives first, so only the last call in a
 * burst runs.
 */
package com.ixvilix.docv.core.internal.patterns.debounce

import com.ixvilix.docv.core.internal.timer.Duration
import com.ixvilix.docv.core.internal.timer.Milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Provides the debounce feature for clicks on any action.
 */
class DebounceAction<in T>(
    val timer: Duration = DEFAULT_TIMEOUT,
    private val onClick: (T?) -> Unit
) {

    /**
     * Optional value for NoArg lambdas.
     */
    constructor(
        timer: Duration,
        onClick: () -> Unit
    ) : this(timer, { _: T? -> onClick() })

    var scope: CoroutineScope = DEFAULT_SCOPE
    private var pendingJob: Job? = null

    operator fun invoke() = invoke(null)

    operator fun invoke(param: T?) {
        // Cancelling the previous job restarts the wait. With the default 300 ms, calls at 0 and
        // 200 ms produce one onClick at about 500 ms, carrying the second call's param.
        pendingJob?.cancel()
        val newJob = scope.launch {
            delay(timer.millis)
            onClick.invoke(param)
        }
        pendingJob = newJob
        newJob.start()
    }

    companion object {
        val DEFAULT_SCOPE = CoroutineScope(Dispatchers.Default)
        val DEFAULT_TIMEOUT = Milliseconds(300)
    }
}
