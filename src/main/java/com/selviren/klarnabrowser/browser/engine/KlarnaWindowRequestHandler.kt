/*
 * Handles window open and close requests that come from browser engines, and later promotes the
 * opened windows. createNewWindow creates a WINDOW_OPEN engine only for user-gesture requests,
 * copies the parent's user agents when the registry knows the parent, dispatches OnWindowOpen,
 * notifies registered listeners, and then hands the new WebView back through the request message.
 * closeWindow dispatches OnWindowClose and then notifies the listeners. As a navigation listener,
 * onPageFinished turns a WINDOW_OPEN engine into FOREGROUND once it finishes a non-about: page.
 */
package com.selviren.klarnabrowser.browser.engine

import android.os.Message
import android.webkit.WebView

import com.selviren.klarnabrowser.browser.enginemanager.EngineManager
import com.selviren.klarnabrowser.common.log.KlarnaLogger.Forest
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.WindowRequestListener
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnWindowClose
import com.selviren.klarnabrowser.features.events.OnWindowOpen
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener

class KlarnaWindowRequestHandler(
    private val engineManager: EngineManager,
    private val engineRegistry: EngineRegistry,
    private val eventDispatcher: EventDispatcher
) : WindowRequestHandler, BrowserNavigationListener {
    /**
     * Listeners only hear of requests made after they are added, and a listener that is added
     * twice is notified once.
     */
    private val windowRequestListeners = mutableSetOf<WindowRequestListener>()

    /**
     * Returns null when the request is discarded or carries no message. It returns true whenever a
     * message is present, even if no view was attached to it.
     */
    override fun createNewWindow(
        parentEngineId: String,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean? {
        Forest.d("New window request: [parent=$parentEngineId] isDialog=$isDialog isUserGesture=$isUserGesture")

        if (!isUserGesture) {
            Forest.i("Discarding opening new tab triggered by no user gesture")
            return null
        }

        val engine = engineManager.createEngine(
            engineType = EngineType.WINDOW_OPEN
        )

        // Copy user agent.
        val parent = engineRegistry.getEngine(parentEngineId)
        // With an unknown parent id, the new engine keeps its own user agents, but the event and
        // the listeners still fire.
        if (parent != null) {
            engine.userAgent = parent.userAgent
            engine.setDefaultUserAgent(parent.userDefaultAgent)
        }

        // Dispatch event to listeners.
        eventDispatcher.dispatch(
            OnWindowOpen(parentEngineId, engine.engineId),
            parentEngineId
        )
        windowRequestListeners.forEach { it.onWindowOpen(engine) }

        if (resultMsg != null) {
            val rootView = engine.getRootView()
            // The view is attached, and the message sent back to its target, only when the message
            // holds a WebViewTransport and the new engine's root view is a WebView.
            if (resultMsg.obj is WebView.WebViewTransport && rootView is WebView) {
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = rootView
                resultMsg.sendToTarget()
            }
            return true
        }

        return null
    }

    override fun closeWindow(engineId: String) {
        eventDispatcher.dispatch(OnWindowClose, engineId)
        windowRequestListeners.forEach { it.onWindowClose(engineId) }
    }

    override fun addWindowRequestListener(windowRequestListener: WindowRequestListener) {
        windowRequestListeners.add(windowRequestListener)
    }

    override fun onPageFinished(data: PageData, engineId: String) {
        // A window opened by a page becomes a foreground engine once it has left an about: url.
        val engine = engineRegistry.getEngine(engineId)
        // A WINDOW_OPEN engine that finishes about:blank stays WINDOW_OPEN, while finishing an
        // http page promotes it. Engines of other types, and ids missing from the registry, are
        // left unchanged.
        if (!data.url.startsWith("about:")
            && engine?.engineType == EngineType.WINDOW_OPEN) {
            Forest.i("Changing engine type to foreground $engineId")
            engine?.engineType = EngineType.FOREGROUND
        }
    }
}
