/*
 * Keeps SDK-wide UI state: a weak reference to the current activity, execution state bags keyed by
 * id, and weakly held layout close handlers. currentActivity must be set before
 * addExecuteStateBag, which copies it into the new bag; closeOverlays closes every still-live
 * handler and then forgets all of them.
 */
package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApplicationStateRepository @Inject constructor() {
    var currentActivity = WeakReference<Activity>(null)
    private val executeStateBagMap = mutableMapOf<String, ExecuteStateBag>()
    private val layoutsCloseHandlers = mutableListOf<WeakReference<LayoutCloseHandler>>()

    fun getExecuteStateBag(id: String) = executeStateBagMap[id]

    fun addExecuteStateBag(
        id: String,
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null
    ) {
        // A repeated id replaces the earlier bag.
        executeStateBagMap[id] =
            ExecuteStateBag(
                viewName = viewName,
                executingActivity = WeakReference(currentActivity.get()!!),
                partnerAttributes = attributes ?: emptyMap(),
                callback = WeakReference(callback),
                placeholders = placeholders,
                roktEventCallback = eventCallback
            )
    }

    fun addClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        layoutsCloseHandlers.add(WeakReference(layoutCloseHandler))
    }

    fun removeClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        // Matches by identity, not by equals.
        layoutsCloseHandlers.removeIf { (it.get() === layoutCloseHandler) }
    }

    fun closeOverlays() {
        layoutsCloseHandlers.forEach { it.get()?.closeLayout() }
        layoutsCloseHandlers.clear()
    }
}
