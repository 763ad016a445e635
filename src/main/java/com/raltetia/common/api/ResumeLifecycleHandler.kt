package com.raltetia.common.api

/**
 * Run once, on the next resume after registration with [RoktLifeCycleObserver].
 */
interface ResumeLifecycleHandler {
    fun resume()
}
