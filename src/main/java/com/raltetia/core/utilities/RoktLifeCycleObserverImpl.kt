/*
 * Holds resume and destroy handlers and runs them when the given Lifecycle resumes or is
 * destroyed. Adding the observer is posted to the main looper, so the constructor can run on any
 * thread. Registration and the event callbacks lock on this instance.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

class RoktLifeCycleObserverImpl(
    context: Context,
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver, RoktLifeCycleObserver {
    private val resumeHandlers = mutableSetOf<ResumeLifecycleHandler>()
    private val destroyHandlers = mutableSetOf<DestroyLifecycleHandler>()

    init {
        Handler(context.mainLooper).post { this.registerObserver(this) }
    }

    override fun deregister(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyHandlers.remove(destroyHandler)
        }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeHandlers.remove(resumeHandler)
        }
    }

    private fun registerObserver(observer: RoktLifeCycleObserverImpl) {
        observer.lifecycle.addObserver(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyHandlers.forEach {
                it.destroy()
            }
            // After destroy, both sets are emptied and the observer detaches, so later lifecycle
            // events reach no handler.
            resumeHandlers.clear()
            destroyHandlers.clear()
            lifecycle.removeObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeHandlers.forEach {
                it.resume()
            }
            // Resume handlers are one-shot: each runs on the next resume only and must register
            // again for later ones.
            resumeHandlers.clear()
        }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyHandlers.add(destroyHandler)
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeHandlers.add(resumeHandler)
        }
    }
}
