/*
 * Extension checks on an Activity about how it was launched: whether its app owns more than one
 * task, whether another activity started it for a result, and whether that caller shares this
 * app's package. Each check stands alone and needs no call order.
 */
package com.selviren.mobile.sdk.core.util.platform

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.DeviceInfoHelper

/**
 * Extension methods for checking on different properties of an [Activity] instance.
 */

/**
 * Determines if the app's task stack contains multiple tasks.
 *
 * This function checks if there are multiple app tasks running.
 *
 * @return `true` if there are multiple app tasks, `false` otherwise.
 */
internal fun Activity.hasMultipleAppTasks(): Boolean {
    return try {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasksCount = activityManager.appTasks
        // appTasks lists only the tasks that belong to this app, so one task gives false and two
        // or more give true.
        tasksCount.size > 1
    } catch (error: Throwable) {
        // Any failure, such as the service lookup or the cast throwing, is logged only when it has
        // a message and then reported as false, so callers treat an error like a single task.
        error.message?.let { logError(this, it) }
        false
    }
}

/**
 * Checks if the current activity has a calling activity.
 *
 * @return `true` if the current activity was started by another activity, `false` otherwise.
 */
internal fun Activity.hasCallingActivity(): Boolean = this.callingActivity != null

/**
 * Determines if the calling activity is from the same application or if it does not exist.
 *
 * @return `true` if the calling activity is from the same application or if it does not exist,
 *  `false` otherwise.
 */
internal fun Activity.isCallingActivityFromSameApp(): Boolean =
    this.callingActivity?.packageName?.let { callingAppPackageName ->
        callingAppPackageName == DeviceInfoHelper.getPackageName()
    } ?: true
