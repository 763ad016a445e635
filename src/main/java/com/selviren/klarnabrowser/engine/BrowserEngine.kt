package com.selviren.klarnabrowser.engine

import android.graphics.Picture
import android.view.View
import com.selviren.klarnabrowser.engine.listeners.EngineLongPressListener
import com.selviren.klarnabrowser.engine.listeners.EngineScrollChangedListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener

/**
 * It is the class that encapsulates the logic to work with the different engines
 *
 * @param engineView the view that the engine uses to render content
 */
abstract class BrowserEngine(private val engineView: EngineView) : EngineView, EngineCore {

    /**
     * Add a listener to be notified when a long press is done in the [engineView]
     * @param onLongPressListener listener to add
     */
    override fun addOnLongPressListener(onLongPressListener: EngineLongPressListener) {
        // Every EngineView member delegates to the wrapped engineView; the EngineCore members are
        // left to each subclass.
        this.engineView.addOnLongPressListener(onLongPressListener)
    }

    override fun addOnScrollChangedListener(onScrollChangedListener: EngineScrollChangedListener) {
        // Listeners are registered on the wrapped view; this class keeps no list of its own.
        this.engineView.addOnScrollChangedListener(onScrollChangedListener)
    }

    override fun addOnTouchListener(onTouchListener: EngineTouchListener) {
        this.engineView.addOnTouchListener(onTouchListener)
    }

    /**
     * Add a listener to be notified when a vertical scroll happens in the [engineView]
     * @param callback listener to add
     */
    override fun addVerticalScrollListener(callback: (Int) -> Unit) {
        this.engineView.addVerticalScrollListener(callback)
    }

    /**
     * The picture comes straight from engineView, with no processing here.
     */
    override fun capture(): Picture {
        return this.engineView.capture()
    }

    override fun getContentHeight(): Int {
        return this.engineView.getContentHeight()
    }

    /**
     * Returns the wrapped view's root view, not a view owned by this class.
     */
    override fun getRootView(): View {
        return this.engineView.getRootView()
    }

    /**
     * Clear a pull-to-refresh callback set to the [engineView] previously with [setPullToRefreshCallback] method
     */
    override fun removePullToRefreshCallback() {
        this.engineView.removePullToRefreshCallback()
    }

    /**
     * The message is typed Any and forwarded unchecked; the wrapped view decides what it accepts.
     */
    override fun requestFocusNodeHref(message: Any) {
        this.engineView.requestFocusNodeHref(message)
    }

    /**
     * Set a Pull-to-refresh event to be notified when a PTR event is fired in the [engineView]
     * @param callback listener to add
     */
    override fun setPullToRefreshCallback(callback: (Boolean) -> Unit) {
        this.engineView.setPullToRefreshCallback(callback)
    }
}
