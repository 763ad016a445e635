/*
 * Base for a pipeline step that reads its input from a shared state flow, runs it on its own
 * coroutine scope and publishes its results as feature events. Call start first; close then stops
 * event forwarding and cancels the launched work.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

import com.ixvilix.docv.core.internal.patterns.Observable
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class IFeature<Input, Result>: IOutputFeature<Result>, IInputFeature<Input> {

    private val eventState by Observable<IFeatureEvent<*>>(InitialFeatureEvent)

    /**
     * Holds a Default-dispatcher scope until start replaces it.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Builds a new handler on every read; the handler logs the failure through the injected logger
     * and then passes it to onCoroutineError.
     */
    private val coroutineErrorHandler: CoroutineExceptionHandler
        get() {
            val exception = CoroutineExceptionHandler { coroutineContext, throwable ->
                Injection.External.get(ILogger::class).error {
                    """
               Feature: ${this::class.simpleName}
                 Had a CoroutineException in: $coroutineContext
                 CoroutineException: 
                   $throwable
            """.trimIndent()
                }

                onCoroutineError(coroutineContext, throwable)
            }
            return exception
        }

    open fun onEvent(event: IFeatureEvent<*>) {}

    open fun onStart(input: Input) {}

    open fun onCoroutineError(context: CoroutineContext, throwable: Throwable) {
    }

    open fun onClose() {
        // NOOP
    }

  /**
   * Wraps the result with this feature and the event, then stores it as the new event state, which
   * reaches the listener that start registered.
   */
  fun sendEvent(result: Result, event: IEvent){
    eventState.value = IFeatureEvent.eventFor(
        this,
        result,
        event
    )
  }

    /**
     * Stops forwarding events before it cancels the running work, and runs the subclass hook last.
     */
    fun close() {
        eventState.unsubscribe(this)
        scope.cancel()
        onClose()
    }

    abstract override suspend fun process(input: Input)

    suspend fun start(e: MutableStateFlow<IFeatureEvent<*>>) {
       eventState.subscribe(this) { _, new ->
            onEvent(new)
            e.tryEmit(new)
        }
        // Keeps the caller's dispatcher but replaces its Job with a parentless SupervisorJob, so
        // this work is cancelled by close and not by the caller's job.
        scope = CoroutineScope(coroutineContext + SupervisorJob())
        scope.launch(coroutineErrorHandler) {
            // first() returns the flow's current value at once; that value must already carry
            // Input data for this unchecked cast to hold.
            val event = e.first() as IFeatureEvent<Input>
            onStart(event.data)
            process(event.data)
        }
    }
}
