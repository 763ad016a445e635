/*
 * Gives concrete queues a shared base: a coroutine scope built from the supplied context, a logger
 * resolved on first use, a replaying shared flow and a separate ArrayDeque with an isRunning flag.
 * Subclasses must keep these in step themselves, because hasQueuedItems reads only the flow's
 * replay cache, never the deque.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A basic boilerplate for a running queue that pipes the payload system to the controller.
 */
abstract class AsyncQueue<Data>(context: CoroutineContext) : IAsyncQueue {
    /**
     * Holds the replay size used by dataFlow.
     */
    companion object {
        /**
         * A constant for maximum [SharedFlow] buffer size.
         */
        const val PRESERVED_BUFFER_SIZE = Int.MAX_VALUE
    }

    /**
     * A scope that houses the coroutine.
     */
    val scope = CoroutineScope(context)

    /**
     * A [Lazy] holder for the [ILogger] instance. Ensures that each child queue is injected with
     * the logger only at the time it's truly needed.
     */
    private val loggerLazy = Injection.External.inject(ILogger::class)

    /**
     * A shortcut property to get an [ILogger] reference from the [loggerLazy]'s initializer.
     */
    val logger by loggerLazy

    /**
     * Because replay is Int.MAX_VALUE, every emitted value stays in replayCache, which is what
     * hasQueuedItems checks. Subclasses may override this flow.
     */
    open val dataFlow = MutableSharedFlow<Data>(replay = PRESERVED_BUFFER_SIZE)

    /**
     * Actual chronological serialized data pipe.
     */
    val retryQueue = ArrayDeque<Data>()

    /**
     * Whether the coroutine is currently being launched.
     */
    var isRunning: Boolean = false

    /**
     * A shorthand function that indicates if there are actual payloads that can be processed.
     */
    override fun hasQueuedItems(): Boolean = dataFlow.replayCache.isNotEmpty()
}
