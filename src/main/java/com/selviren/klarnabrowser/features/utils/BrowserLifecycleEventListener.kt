/*
 * Host pause, resume and destroy callbacks, all defaulting to no-ops.
 */
package com.selviren.klarnabrowser.features.utils

interface BrowserLifecycleEventListener {
    fun onHostPause() {}
    fun onHostResume() {}
    fun onHostDestroy() {}
}
