package com.selviren

import com.selviren.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrFrameProcessorTest {
    /**
     * rnvc_ocr, registered at start, hands the frame to ML Kit's recognizer once, however many frames
     * come while it runs; on the JVM the recognizer's native OCR pipeline can't load, so no text comes back.
     */
    @Test
    fun handsOneFrameAtATimeToMlKit() {
        val errors = Collections.synchronizedList(mutableListOf<String>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += "${e.javaClass.simpleName}: ${e.message?.substringBefore(" in ")}" }
        try {
            System.setProperty("camera.frame", javaClass.getResource("/device-b/text.jpg")!!.path)
            val host = JsHost().apply { start() }
            host.frame("rnvc_ocr")
            assertEquals(listOf("-> frame rnvc_ocr {\"blocks\":[]}"), host.lines.filter { it.startsWith("-> ") })
            assertEquals(listOf("UnsatisfiedLinkError: no mlkit_google_ocr_pipeline"), errors.filter { "mlkit" in it })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
