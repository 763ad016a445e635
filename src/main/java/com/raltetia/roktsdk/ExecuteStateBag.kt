/*
 * Holds what one execution needs later: view name, attributes, weakly held activity and callback,
 * and its timing.
 */
package com.raltetia.roktsdk

import android.app.Activity
import java.lang.ref.WeakReference

data class ExecuteStateBag(
    val viewName: String,
    val executingActivity: WeakReference<Activity?>,
    val partnerAttributes: Map<String, String>,
    val callback: WeakReference<Rokt.RoktCallback?>,
    val placeholders: Map<String, WeakReference<Widget>>?,
    var eventStartTimestamp: Long = System.currentTimeMillis(),
    var eventEndTimeStamp: Long = 0,
    val roktEventCallback: Rokt.RoktEventCallback? =null
)
