/*
 * Runs registered LifecycleHandlers on the next ON_RESUME of the injected Lifecycle, then forgets
 * them. A handler must call observe again to be resumed again.
 */
package com.raltetia.core.utilities

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class RoktLifeCycleObserver @Inject internal constructor(
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    private val listeners = mutableSetOf<LifecycleHandler>()

    public fun observe(handler: LifecycleHandler) {
        lifecycle.addObserver(this)
        synchronized(this) {
            listeners.add(handler)
        }
    }

    /**
     * Handlers are called under the lock and then cleared, so each registration gets at most one
     * resume(). Being a set, the same handler runs once.
     */
    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            listeners.forEach {
                it.resume()
            }
            listeners.clear()
        }
    }
}
