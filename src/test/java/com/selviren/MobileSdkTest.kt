package com.selviren

import com.selviren.host.JsHost
import com.selviren.host.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mobile SDK's own screens: the card scan activity as its caller starts it, the checkout's payment page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MobileSdkTest {
    private val host = JsHost(baseDir = Start.root).apply { start() }

    private fun run(vararg script: String) = host.run(script.toList())
    private fun has(text: String) = assertTrue("missing: $text\n" + host.lines.joinToString("\n"), host.lines.any { text in it })

    /** The payment page in the checkout asks the app, through its bridge, to scan a card. */
    private val scan = "page fetch https://pay.selviren.com/pgw-in-app-sdk-bridge/scanCardNoAndExpiration?id=7 from https://pay.selviren.com/card"

    @Test
    fun checkoutPageScansTheCardTheCameraSeesOrIsCancelled() {
        val tag = host.view("RNKlarnaCheckoutView", org.json.JSONObject("""{"returnUrl": "selviren://checkout/done"}""")).id
        run("""command $tag setSnippet ["<iframe src=\"https://pay.selviren.com/card\"></iframe>"]""", "camera src/test/resources/hybrid/card.png")
        has("loadData https://checkout.example")
        // the camera sees a card: once the camera may be used, its number and expiry come back to the page
        run(scan, "permission grant", "wait 1500", "wait 100")
        has("activity .mobile.sdk.core.natives.cardscan.KlarnaCardScanActivity started")
        has("""answered by the app: {"id":"7","cardNumber":"4111111111111111","expiryMonth":"09","expiryYear":"29"}""")
        // no card in sight: the user closes the screen
        run("camera src/test/resources/colors.png", scan, "wait 500", "click Close", "wait 100")
        has("KlarnaCardScanActivity finished result=0")
        has("""answered by the app: {"id":"7","error":"cancelled"}""")
    }

    @Test
    fun scanIsAnsweredCancelledWhenTheCheckoutActivityIsDestroyed() {
        val tag = host.view("RNKlarnaCheckoutView", org.json.JSONObject("""{"returnUrl": "selviren://checkout/done"}""")).id
        run("""command $tag setSnippet ["<iframe src=\"https://pay.selviren.com/card\"></iframe>"]""", "camera src/test/resources/colors.png")
        run(scan, "permission grant", "wait 500")
        has("activity .mobile.sdk.core.natives.cardscan.KlarnaCardScanActivity started")
        // the checkout's activity goes (e.g. recreated) while the scan screen is on top
        host.activities.first().pause().stop().destroy()
        host.waitFor { host.lines.any { "answered by the app" in it } }
        has("""answered by the app: {"id":"7","error":"cancelled"}""")
    }
}
