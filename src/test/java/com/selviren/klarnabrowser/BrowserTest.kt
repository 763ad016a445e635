package com.selviren.klarnabrowser

import com.selviren.host.JsHost
import com.selviren.host.ShadowPageWebView
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** The in-app browser as JavaScript runs it: KlarnaBrowserModule and the KlarnaBrowser view, through MainApplication's packages. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private lateinit var host: JsHost

    @Before
    fun start() {
        // the browser API is a process singleton: each test starts from a fresh process
        KlarnaBrowserApi::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        host = JsHost()
        host.start()
        host.run(listOf(
            """call KlarnaBrowserModule setFeaturesConfig [{"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "nativeErrorPagesEnabled": true}]""",
            """view KlarnaBrowser {"featuresConfig": {"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "nativeErrorPagesEnabled": true}}""",
            """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, null]""",
            "wait 200",
        ))
    }

    private fun has(text: String) = assertTrue("missing: $text", host.lines.any { text in it })

    @Test
    fun enginesAreCreatedPausedAndResumed() {
        has("""event ENGINE_CREATED {"engineId":"tab-1"}""")
        host.run(listOf(
            """call KlarnaBrowserModule createEngineInstance ["tab-1"]""",
            """call KlarnaBrowserModule dismissEngineInstance ["no-such-engine"]""",
            "call KlarnaBrowserModule pauseActiveEngineInstance",
            """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, null]""",
            "wait 200",
        ))
        assertTrue(host.lines.any { it.matches(Regex(""".*createEngineInstance resolve "[0-9a-f-]{36}"""")) })
        has("""event ENGINE_PAUSED {"engineId":"tab-1"}""")
        has("""event ENGINE_RESUMED {"engineId":"tab-1"}""")
    }

    @Test
    fun navigationReportsThePageAndSendsARiskyHostToTheErrorPage() {
        host.run(listOf(
            """call KlarnaBrowserModule loadUrl ["https://shop.example/", "tab-1", "https://shop.example/", "deeplink"]""",
            "wait 200",
            "page 0 started https://shop.example/",
            "page 0 finished https://shop.example/",
            """call KlarnaBrowserModule notifyRiskyHost ["tab-1", "risky.example", true]""",
            """call KlarnaBrowserModule loadUrl ["https://risky.example/", "tab-1", "https://risky.example/", "deeplink"]""",
            "wait 200",
        ))
        has("page[0] load https://shop.example/")
        has("""event LOADING_STARTED {"host":"shop.example"""")
        has("""event LOADING_FINISHED {"host":"shop.example"""")
        has("page[0] load klarnabrowser://error?errorCode=-9999&errorType=UNTRUSTED")
    }

    @Test
    fun evaluateJavaScriptIsAnsweredThroughThePageBridge() {
        host.run(listOf("""call KlarnaBrowserModule evaluateJavaScript ["s1", "document.title", "tab-1"]""", "wait 200"))
        val script = Shadow.extract<ShadowPageWebView>(ShadowPageWebView.webViews[0]).lastEvaluatedJavascript
        val id = Regex("id: '([0-9a-f-]{36})'").find(script)!!.groupValues[1]
        val output = """{"event":"SUCCESS","id":"$id","message":"Shop","evaluationStartDate":1,"evaluationStopDate":2}"""
        host.run(listOf("page 0 js WCJavaScriptHandlerInterface handleMessage [${org.json.JSONObject.quote(output)}]", "wait 200"))
        assertTrue(host.lines.any { "evaluateJavaScript resolve" in it && "\"message\":\"Shop\"" in it })
    }
}
