/*
 * Abstracts an engine's on-screen view: it hands out the Android root View, captures content as a
 * Picture, reports content height, and lets callers register touch, long-press, scroll and
 * pull-to-refresh callbacks.
 */
package com.selviren.klarnabrowser.engine

import android.graphics.Picture
import android.view.View

import com.selviren.klarnabrowser.engine.listeners.EngineLongPressListener
import com.selviren.klarnabrowser.engine.listeners.EngineScrollChangedListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener

interface EngineView {
    fun getRootView(): View
    fun capture(): Picture
    fun getContentHeight(): Int
    fun setPullToRefreshCallback(callback: (Boolean) -> Unit)
    fun removePullToRefreshCallback()
    fun requestFocusNodeHref(message: Any)
    fun addOnTouchListener(onTouchListener: EngineTouchListener)
    fun addOnLongPressListener(onLongPressListener: EngineLongPressListener)
    /**
     * The callback receives a single Int, unlike the listener interfaces, which also carry an
     * engineId.
     */
    fun addVerticalScrollListener(callback: (Int) -> Unit)
    fun addOnScrollChangedListener(onScrollChangedListener: EngineScrollChangedListener)
}
