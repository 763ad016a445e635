/*
 * Receives, on the main thread, the message a WebView fills with an image link's url and src. It
 * forwards both as a single image-source hit result to the callback; a message missing either
 * value is logged and dropped.
 */
package com.selviren.klarnabrowser.webviewengine

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.models.HitResult

class ImageHandler(
    private val notifyListeners: (HitResult.ImageSrc) -> Unit
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        val url = msg.data.getString("url")
        val src = msg.data.getString("src")

        if (url == null || src == null) {
            KlarnaLogger.wtf("WebView did not supply url or src for image link")
        } else {
            notifyListeners(HitResult.ImageSrc(url, src))
        }
    }
}
