/*
 * Ties cleanup of event listeners to a lifecycle. It uses the given lifecycle if there is one and
 * the process lifecycle otherwise, and on destruction removes the listeners stored under the
 * timestamped view name.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class ExecuteLifeCycleObserver(
    val context: Context,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val processLifecycle: Lifecycle,
    val lifecycle: Lifecycle?
) : DefaultLifecycleObserver {
    fun observe() {
        // Posted to the main looper because lifecycle observers must be added on the main thread.
        Handler(context.mainLooper).post {
            lifecycle?.addObserver(this) ?: processLifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        applicationStateRepository.removeEventListeners(partnerInfo.timeStampedViewName ?: "")
    }
}
