/*
 * Callback that RoktLifeCycleObserver invokes once on the next resume.
 */
package com.raltetia.core.utilities

public interface LifecycleHandler {
    public fun resume()
}
