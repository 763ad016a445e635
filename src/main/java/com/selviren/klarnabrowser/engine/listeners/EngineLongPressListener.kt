/*
 * Told of a long press on an engine, along with what was hit.
 */
package com.selviren.klarnabrowser.engine.listeners

import com.selviren.klarnabrowser.engine.models.HitResult

interface EngineLongPressListener {
    fun onLongPress(engineId: String, hitResult: HitResult)
}
