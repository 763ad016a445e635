/*
 * Posts the block to the main looper, so it always runs later, even when called from the main
 * thread.
 */
@file:JvmName("WebViewScriptHandlerKt")

package com.selviren.klarnabrowser.webviewengine

import android.os.Handler
import android.os.Looper

internal fun runOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}
