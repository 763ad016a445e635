/*
 * Receives an engine's touch events as a position plus a portable event type.
 */
package com.selviren.klarnabrowser.engine.listeners

interface EngineTouchListener {
    /**
     * The type is nullable, so an event may arrive without a known kind.
     */
    data class EngineMotionEvent(
        val eventX: Float,
        val eventY: Float,
        val engineMotionEventType: EngineMotionEventType?
    )

    enum class EngineMotionEventType {
        ACTION_DOWN,
        ACTION_UP,
        ACTION_MOVE,
        ACTION_SCROLL,
        ACTION_CANCEL,
        ACTION_UNHANDLED
    }
    fun onTouchEvent(engineId: String, event: EngineMotionEvent)
}
