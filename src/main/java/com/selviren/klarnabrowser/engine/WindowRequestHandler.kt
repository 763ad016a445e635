/*
 * Creates and closes engine windows on request, tied to a parent engine id and an optional Android
 * Message, with registered listeners attached.
 */
package com.selviren.klarnabrowser.engine

import android.os.Message

interface WindowRequestHandler {
    fun createNewWindow(
        parentEngineId: String,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean?
    fun closeWindow(engineId: String)
    fun addWindowRequestListener(windowRequestListener: WindowRequestListener)
}
