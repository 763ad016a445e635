package com.selviren

import com.selviren.host.JsHost
import com.selviren.host.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mobile SDK's own screens: the card scan activity as its caller starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MobileSdkTest {
    private val host = JsHost(baseDir = Start.root).apply { start() }

    private fun run(vararg script: String) = host.run(script.toList())
    private fun has(text: String) = assertTrue("missing: $text\n" + host.lines.joinToString("\n"), host.lines.any { text in it })

    private val cardScan = """activity {"component": ".mobile.sdk.core.natives.cardscan.KlarnaCardScanActivity"}"""

    @Test
    fun cardScanReadsTheCardTheCameraSeesOrIsCancelled() {
        // the camera sees a card: once the camera may be used, its number and expiry come back
        run("camera src/test/resources/hybrid/card.png", cardScan, "permission grant", "wait 1500")
        has("""KlarnaCardScanActivity finished result=-1 {"expiryYear":"29","expiryMonth":"09","cardNumber":"4111111111111111"}""")
        // no card in sight: the user closes the screen
        run("camera src/test/resources/colors.png", cardScan, "wait 500", "click Close")
        has("KlarnaCardScanActivity finished result=0")
    }
}
