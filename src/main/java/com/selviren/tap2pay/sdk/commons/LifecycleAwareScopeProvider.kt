/*
 * Supplies coroutine scopes on the main, IO and default dispatchers that all share one supervisor
 * job and one exception handler. Calling cancel() cancels that shared job and so stops every scope
 * at once. The provider also watches the process lifecycle and cancels itself on ON_DESTROY.
 * Registering that observer is posted to the main looper, so it happens some time after
 * construction.
 */
package com.selviren.tap2pay.sdk.commons

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

internal class LifecycleAwareScopeProvider() : CoroutineScopeProvider {
    val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle
    /**
     * With a SupervisorJob, one failing child does not cancel its siblings. Uncaught exceptions go
     * to the handler, which logs them as an UnhandledException instead of letting them crash the
     * process.
     */
    val scope =
        CoroutineScope(SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                T2PLogger.Forest.e(T2PSentryException.UnhandledException(exception))
            }
        })
    /**
     * Each derived scope only swaps the dispatcher and keeps the same job, so scope.cancel() ends
     * them all.
     */
    val mainScope = scope + Dispatchers.Main.immediate
    val ioScope = scope + Dispatchers.IO
    val defaultScope = scope + Dispatchers.Default

    private fun observeLifecycle() {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // This cancels every scope and then removes the observer, so this cleanup runs
                    // at most once.
                    Lifecycle.Event.ON_DESTROY -> {
                        cancel()
                        lifecycle.removeObserver(this)
                    }

                    else -> {}
                }
            }
        })
    }

    init {
        // Lifecycle accesses must occur on the Main thread
        Handler(Looper.getMainLooper()).post { observeLifecycle() }
    }

    override fun cancel() {
        scope.cancel()
    }

    override fun getMain(): CoroutineScope = mainScope
    override fun getIo(): CoroutineScope = ioScope
    override fun getDefault(): CoroutineScope = defaultScope
}
