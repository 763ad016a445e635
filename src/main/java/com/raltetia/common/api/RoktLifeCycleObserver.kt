package com.raltetia.common.api

/**
 * Holds resume and destroy handlers for a lifecycle and runs them when it resumes or is destroyed.
 */
interface RoktLifeCycleObserver {
    fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler)

    fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler)

    fun deregister(resumeHandler: ResumeLifecycleHandler)

    fun deregister(destroyHandler: DestroyLifecycleHandler)
}
