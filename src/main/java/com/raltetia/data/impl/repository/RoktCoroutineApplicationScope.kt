/*
 * Gives the SDK a coroutine scope that runs work on the main dispatcher under a SupervisorJob, so
 * one failed child does not cancel its siblings. Any uncaught exception becomes an error
 * diagnostic. A destroy handler registered with the lifecycle observer cancels the children of
 * this scope and of the diagnostic scope.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.data.api.RoktDiagnosticRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RoktCoroutineApplicationScope(
    private val mainDispatcher: CoroutineDispatcher,
    val diagnosticRepository: RoktDiagnosticRepository,
    val diagnosticScope: CoroutineScope,
    lifeCycleObserver: RoktLifeCycleObserver,
) : CoroutineScope {
    private val supervisorJob = SupervisorJob()

    /**
     * Built on every read from the one SupervisorJob of this scope, the main dispatcher and the
     * exception handler declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = supervisorJob + mainDispatcher + exceptionHandler

    init {
        lifeCycleObserver.registerDestroyHandler(object : DestroyLifecycleHandler {
            override fun destroy() {
                coroutineContext.cancelChildren()
                diagnosticScope.coroutineContext.cancelChildren()
            }
        })
    }

    private val exceptionHandler: CoroutineExceptionHandler = Exceptionhandler()

    private inner class Exceptionhandler(
        key: CoroutineExceptionHandler.Key = CoroutineExceptionHandler,
    ) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Nothing is posted once the diagnostic scope is no longer active. Otherwise the full
            // stack trace goes out as an ERROR diagnostic from that scope.
            if (diagnosticScope.isActive) {
                diagnosticScope.launch {
                    this@RoktCoroutineApplicationScope.diagnosticRepository.postDiagnostics(
                        message = DiagnosticErrorTypeModel.ERROR,
                        callStack = exception.stackTraceToString(),
                    )
                }
            }
        }
    }
}
