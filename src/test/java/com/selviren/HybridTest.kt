package com.selviren

import com.facebook.react.bridge.Promise
import com.selviren.host.JsHost
import com.selviren.host.Start
import com.selviren.shopping.payments.KLPaymentsWebViewModule
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hybrid web views and the mobile SDK's hybrid API, as JavaScript and the pages use them. */
@RunWith(RobolectricTestRunner::class)
class HybridTest {
    private val host = JsHost(baseDir = Start.root).apply { start() }

    private fun run(vararg script: String) = host.run(script.toList())
    private fun has(text: String) = assertTrue("missing: $text\n" + host.lines.joinToString("\n"), host.lines.any { text in it })

    /** A message from the page's SDK component to the native side, as `page js` arguments. */
    private fun bridge(action: String, id: String, params: Map<String, String> = emptyMap()) =
        "page js MobileSDKBridge postMessage " + JSONArray().put(
            JSONObject(mapOf("action" to action, "sender" to "tokens", "receiver" to "Native", "messageId" to id, "params" to params)).toString()
        )

    private fun tokensView() = run(
        """view KLAInStoreTokensWebView {"url": "https://shop.selviren.com/tokens", "returnUrl": "selviren://tokens/done"}""",
        "page finished https://shop.selviren.com/tokens"
    )

    @Test
    fun inStoreTokensViewLoadsThePageAndForwardsItsEvents() {
        tokensView()
        has("page[0] interface MobileSDKBridge")
        has("page[0] load https://shop.selviren.com/tokens")
        run(bridge("merchantEvent", "1", mapOf("eventName" to "tokenCreated", "eventBody" to """{"token":"tok_1"}""")))
        has("""event OnInStoreTokensMessage "{\"token\":\"tok_1\"}"""")
        // the page's complete action: the view loads its uri; the return URL is followed, a local file is not
        run(bridge("actionToNative", "2", mapOf("action" to "complete", "params" to """{"uri":"https://shop.selviren.com/receipt"}""")))
        has("page[0] load https://shop.selviren.com/receipt")
        run("page navigate selviren://tokens/done", "page navigate file:///sdcard/x.html", "call KLAInStoreTokensModule stopLoading [3]")
        has("-> page[0] navigate selviren://tokens/done loads")
        has("-> page[0] navigate file:///sdcard/x.html taken by the app")
        has("page[0] stop")
    }

    @Test
    fun paymentsInstanceRunsThroughTheCommandQueue() {
        run("""call KLPaymentInstanceManager init ["p0"]""")
        has("-> KLPaymentInstanceManager.init reject")
        run(
            """call KLPaymentInstanceManager setup ["https://pay.selviren.com/web", "{\"locale\":\"en\"}"]""",
            """call KLPaymentInstanceManager init ["p1"]""",
            """view KLPaymentsWebView {"uuid": "p1", "onContentSizeChange": true}""",
            "page started https://pay.selviren.com/web/index.html"
        )
        has("-> KLPaymentInstanceManager.setup resolve null")
        has("load https://pay.selviren.com/web/index.html")
        has("""eval javascript:window.initOptions = {"locale":"en"};""")
        has("""event RCTEventEmitter.receiveEvent [-1,"topContentSizeChange",{"width":320,"height":470}]""")
        // a message before the page's onInitialized waits for it, then reaches the page
        val answers = mutableListOf<Any?>()
        val promise = JsHost.proxy(Promise::class.java) { m, args -> answers += m.name to args?.firstOrNull(); null }
        (host.module("KLPaymentInstanceManager") as KLPaymentsWebViewModule).postMessage("p1", """{"n":1}""", promise)
        host.idle()
        assertEquals(emptyList<Any?>(), answers)
        run("""page js KLWebView nativePostMessage ["{\"command\":\"onInitialized\"}"]""")
        has("""event OnMessage {"data":"{\"command\":\"onInitialized\"}","uuid":"p1"}""")
        has("""eval javascript:window.dispatchEvent(new MessageEvent('message', {"data":"{\"n\":1}"}));""")
        assertEquals(listOf("resolve" to true), answers)
        run("""call KLPaymentInstanceManager reload ["p9"]""")
        has("-> KLPaymentInstanceManager.reload reject EUNSPECIFIED Reload of uuid: p9 that does not exist")
        // the page's file input takes a picture with the camera, through the app's FileProvider
        run("page chooser capture src/test/resources/colors.png")
        has("""-> page[1] chooser got ["content:\/\/com.selviren.provider\/files\/temp-doc-img.jpg"]""")
        run("""call KLPaymentInstanceManager destroy ["p1"]""")
        has("-> KLPaymentInstanceManager.destroy resolve null")
    }

    @Test
    fun hybridSdkAnswersThePagesNativeFunctions() {
        tokensView()
        run(bridge("handshake", "1"), bridge("fullscreenMoveWebView", "2"))
        has(""""action":"handshakeResponse","params":{"nativeName":"Native"""")
        has("""{"action":"fullscreenMoveWebViewResponse","params":{"success":"true"},"messageId":"2","sender":"Native","receiver":"tokens"}""")
        // the authentication browser: a Custom Tab for an allowed URL, cancelled when the user comes back
        run(bridge("showAuthenticationBrowser", "3", mapOf("url" to "https://login.selviren.com/auth")))
        has("activity: nothing handles Intent { act=android.intent.action.VIEW dat=https://login.selviren.com/... (has extras) }")
        run("background", "foreground")
        has(""""params":{"success":"false","reason":"userCanceled"},"messageId":"3"""")
        // the config asset's allowed URLs: any other is refused
        run(bridge("showAuthenticationBrowser", "4", mapOf("url" to "https://login.example.org/auth")))
        has(""""params":{"success":"false","reason":"failed","message":"Provided URL is not whitelisted."},"messageId":"4"""")
        // redirected when the app was opened with the return URL after the tab was opened; that intent answers no later tab
        run(bridge("showAuthenticationBrowser", "5", mapOf("url" to "https://login.selviren.com/auth")), "background",
            """activity {"component": ".MainActivity", "action": "android.intent.action.VIEW", "data": "selviren://tokens/done?code=ab12"}""", "foreground")
        has(""""params":{"success":"true","reason":"redirected","param.code":"ab12"},"messageId":"5"""")
        run(bridge("showAuthenticationBrowser", "6", mapOf("url" to "https://login.selviren.com/auth")), "background", "foreground")
        has(""""params":{"success":"false","reason":"userCanceled"},"messageId":"6"""")
        // the SDK's own screens are not in this app
        run(bridge("showInternalBrowser", "7"), bridge("showSandboxedInternalBrowser", "8"))
        has("""{"action":"showInternalBrowserResponse","params":{"success":"false","reason":"unsupported"},"messageId":"7"""")
        has("""{"action":"showSandboxedInternalBrowserResponse","params":{"success":"false","reason":"unsupported"},"messageId":"8"""")
    }
}
