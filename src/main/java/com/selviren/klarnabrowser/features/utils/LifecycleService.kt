/*
 * Registers listeners for host pause, resume and destroy callbacks.
 */
package com.selviren.klarnabrowser.features.utils

interface LifecycleService {
    fun addListener(lifecycleEventListener: BrowserLifecycleEventListener)
}
