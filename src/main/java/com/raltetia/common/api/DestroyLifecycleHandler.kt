package com.raltetia.common.api

/**
 * Run when the lifecycle that [RoktLifeCycleObserver] watches is destroyed.
 */
interface DestroyLifecycleHandler {
    fun destroy()
}
