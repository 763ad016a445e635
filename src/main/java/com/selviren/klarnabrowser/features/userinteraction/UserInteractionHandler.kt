/*
 * Turns engine touch and scroll callbacks into a user-interacting event for each engine, sent
 * through the event dispatcher. Touch down and touch up update two flags and dispatch their
 * combination. Moves and scroll changes only update the flags, and long presses are only logged.
 * The flags are shared across every engine that this instance listens to.
 */
package com.selviren.klarnabrowser.features.userinteraction

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.listeners.EngineLongPressListener
import com.selviren.klarnabrowser.engine.listeners.EngineScrollChangedListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener.EngineMotionEvent
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener.EngineMotionEventType
import com.selviren.klarnabrowser.engine.models.HitResult
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnUserInteractingUpdated

/**
 * Delegate for the EngineScrollChangedListener.
 */
class UserInteractionHandler(private val eventDispatcher: EventDispatcher) :

    EngineScrollChangedListener,
    EngineTouchListener,
    EngineLongPressListener {

    private var interacting: Boolean = false
    private var scrolling: Boolean = false
    /**
     * Holds the last dispatched value, which is always the two flags combined.
     */
    private var currentState: Boolean = false

    override fun onTouchEvent(engineId: String, event: EngineMotionEvent) {
        when (event.engineMotionEventType) {
            EngineMotionEventType.ACTION_DOWN -> {
                interacting = true
                scrolling = false
                notifyUserInteracting(engineId)
            }

            EngineMotionEventType.ACTION_UP -> {
                interacting = false
                scrolling = false
                notifyUserInteracting(engineId)
            }

            // A move updates the flags but dispatches nothing, so listeners hear only on down and
            // up.
            EngineMotionEventType.ACTION_MOVE -> {
                interacting = true
                scrolling = false
            }

            else -> Unit
        }
    }

    override fun onScrollChanged(engineId: String, x: Int, y: Int) {
        // Only sets the flag; nothing is dispatched here.
        scrolling = true
    }

    private fun notifyUserInteracting(engineId: String) {
        KlarnaLogger.v("notifyUserInteracting: interacting=$interacting scrolling=$scrolling")

        // Example: after ACTION_DOWN this is true, and after ACTION_UP it is false.
        currentState = interacting || scrolling
        val event = OnUserInteractingUpdated(currentState)
        eventDispatcher.dispatch(event, engineId)
    }

    override fun onLongPress(engineId: String, hitResult: HitResult) {
        KlarnaLogger.d("====== onLongPressDetected ======= $hitResult")
    }
}
