/*
 * Exercises the WebComponent view, its manager, and the communication, shared-session and checkout
 * modules through JsHost, scripting both sides. Lines starting "command" call view commands, while
 * lines starting "page" act for the WebView's page: load start and finish, navigation, fetches,
 * and calls into its JavaScript interfaces. Assertions look for the lines the host records. `id`
 * is the largest view tag and names the component the test just created. Promises of methods
 * called through reflection are captured by a proxy Promise and answered by pageAnswers. Tests
 * that use the in-app proxy serve files from a local SiteServer and drop the view at the end so
 * that its proxy stops.
 */
package com.selviren

import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import com.facebook.react.bridge.Promise
import com.selviren.host.JsHost
import com.selviren.host.ShadowPageWebView
import com.selviren.host.SiteServer
import com.selviren.host.Start
import com.selviren.klarnabrowser.proxy.ProxyServer
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.WebComponentManager
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import java.io.File

/** The web component and CheckoutManager: each job as JavaScript and the page run it, through the packages MainApplication lists. */
@RunWith(RobolectricTestRunner::class)
class WebComponentTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own started host.
     */
    private val host = JsHost().apply { start() }

    private fun run(vararg lines: String) = host.run(lines.toList())
    private fun has(text: String) = assertTrue("missing: $text", host.lines.any { text in it })
    /**
     * Creates a WebComponent through its view manager, with the given props parsed from JSON.
     */
    private fun component(props: String = "{}") = host.view("WebComponent", JSONObject(props)) as WebComponent
    /**
     * The largest tag among the created views, which tests take as the tag of the component they
     * just created.
     */
    private val id get() = host.views.keys.max()

    /** The page's script answers the newest evaluateJavaScript of the component, as the wrapper the code sends would. */
    private fun pageAnswers(component: WebComponent, event: String, message: String) {
        // The shadow records the last script handed to evaluateJavaScript, which is the wrapper
        // carrying the pending promise's id.
        val script = Shadow.extract<ShadowPageWebView>(component.webView).lastEvaluatedJavascript
        // Takes the id from the "id: '...'" part of that script; `!!` fails the test if the
        // wrapper has no id.
        val promiseId = Regex("id: '([^']+)'").find(script)!!.groupValues[1]
        // The message is quoted twice because handleMessage takes a single string holding JSON
        // whose "message" field is itself a string; for example, DONE with "Shop" resolves that
        // promise.
        run("page js WCJavaScriptHandlerInterface handleMessage [${JSONObject.quote("""{"event":"$event","id":"$promiseId","message":${JSONObject.quote(message)}}""")}]")
    }

    /**
     * Each settlement is recorded as the method name plus the JSON of one argument. A resolve
     * records its first argument, while a reject skips String arguments such as codes and records
     * the first non-string one.
     */
    private fun promise(settled: MutableList<String>) = JsHost.proxy(Promise::class.java) { m, args ->
        settled += "${m.name} ${JsHost.json(args?.firstOrNull { it !is String || m.name == "resolve" })}"
    }

    @Test
    fun viewTakesItsPropsAndCommandsAndReportsThePage() {
        // The privacy configuration is keyed by a pattern, "tracker\.example", that switches off
        // scripts on that host.
        val component = component("""{"userAgentSuffix": "Shop/", "overrideKeyboardToolbar": true, "isInterceptionEnabled": true,
            "featureConfiguration": {"BROWSER_INFO_HANDSHAKE": true}, "privacyConfiguration": {"tracker\\.example": ["no_scripts"]}}""")
        // The suffix from the props is followed by a version in the user agent.
        assertTrue(component.webView.settings.userAgentString.endsWith(" Shop/24.26.683"))
        // Masks out the one flag: with overrideKeyboardToolbar, the input connection asks the
        // keyboard not to use the extract UI.
        assertEquals(EditorInfo.IME_FLAG_NO_EXTRACT_UI, EditorInfo().also { component.webView.onCreateInputConnection(it) }.imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        // Turning interception on installs exactly one interceptor, named WCRequestInterceptor.
        assertEquals(setOf("WCRequestInterceptor"), component.interceptors.map { it.name }.toSet())
        run(
            "command $id addDocumentStartScript [\"s1\", \"window.started = 1\", false]",
            "command $id loadURL [\"https://shop.example/\"]",
            "page started https://shop.example/",
            "page js WCJavaScriptHandlerInterface checkFeatures [[\"BROWSER_INFO_HANDSHAKE\", \"OTHER\"]]",
            "command $id postMessage [\"hi\"]",
            "page js ReactNativeWebView postMessage [\"hello\"]",
            "page js WCJavaScriptHandlerInterface emitBrowserMessage [\"{\\\"eventName\\\":\\\"ready\\\"}\"]",
            "command $id goBack",
            "page started https://tracker.example/",
        )
        has("page[0] load https://shop.example/")
        has("page[0] eval window.started = 1")
        has("""[$id,"onLoadingStarted",{"host":"shop.example"""")
        // checkFeatures answers with a JSON string: the configured feature is true and the unknown
        // one is false.
        has("""checkFeatures returned "{\"OTHER\":false,\"BROWSER_INFO_HANDSHAKE\":true}"""")
        // The postMessage command reaches the page as a dispatched MessageEvent.
        has("""page[0] eval window.dispatchEvent(new MessageEvent('message', {"data":"hi"}));""")
        has("""[$id,"onScriptMessage",{"data":"hello"}]""")
        has("""event JS_MESSAGE {"id":"$id","data":"{\"eventName\":\"ready\"}","event":"JS_MESSAGE"}""")
        has("page[0] back")
        // no document scripts on a host whose privacy configuration turns them off
        assertEquals(1, host.lines.count { it == "page[0] eval window.started = 1" })
    }

    @Test
    fun managerModuleEvaluatesByViewTagAndClearsWebsiteData() {
        val component = component()
        val settled = mutableListOf<String>()
        // This manager method is found by its (Int, String, Promise) signature and called through
        // reflection, with the view tag passed as an Int.
        host.module("WebComponentManager")!!.javaClass.getMethod("evaluateJavaScript", Int::class.java, String::class.java, Promise::class.java)
            .invoke(host.module("WebComponentManager"), id, "document.title", promise(settled))
        // Lets the pending work run so that the wrapper script is evaluated before the page
        // answers it.
        host.idle()
        pageAnswers(component, "DONE", "Shop")
        val result = JSONObject(settled.single().substringAfter("resolve "))
        // The message is echoed back, and the injection stop time is never earlier than the start
        // time.
        assertEquals("Shop true", "${result["message"]} ${result.getLong("injectionStopTime") >= result.getLong("injectionStartTime")}")
        host.call("WebComponentManager", "clearWebsiteData")
        has("clearWebsiteData resolve \"Successfully cleared website data\"")
    }

    @Test
    fun sharedSessionCreatesAndDismissesInstances() {
        component()
        host.call("WebComponentSharedSessionModule", "createInstanceFromWebComponent", JSONArray("[\"$id\"]"))
        // The id of the new shared instance is what dismiss later takes.
        val shared = JSONObject(host.lines.last().substringAfter("resolve ")).getString("id")
        host.call("WebComponentSharedSessionModule", "dismissInstanceOfWebComponent", JSONArray("[\"$shared\"]"))
        has("dismissInstanceOfWebComponent resolve \"Success\"")
        host.call("WebComponentSharedSessionModule", "dismissInstanceOfWebComponent", JSONArray("[\"$shared\"]"))
        // A second dismiss of the same instance rejects with EUNSPECIFIED because the instance is
        // already gone.
        has("dismissInstanceOfWebComponent reject EUNSPECIFIED WebComponent with id: $shared could not be found.")
    }

    @Test
    fun communicationModuleReachesAComponentByIdAndForwardsItsEvents() {
        val component = component()
        // The module object is kept for the reflective evaluateJavaScript call below, which takes
        // the id as a String.
        val module = host.module("WebComponentCommunicationModule")!!
        host.call("WebComponentCommunicationModule", "subscribeForEventsWebComponentId", JSONArray("[\"$id\"]"))
        host.call("WebComponentCommunicationModule", "addDocumentEndScript", JSONArray("[\"$id\", \"e1\", \"window.ended = 1\", true]"))
        host.call("WebComponentCommunicationModule", "setKeyboardFocusEnabled", JSONArray("[\"$id\", true]"))
        host.call("WebComponentCommunicationModule", "messagingInterfaceName", JSONArray("[\"$id\"]"))
        // The resolved name is the component's own bridge handler name.
        has("""messagingInterfaceName resolve {"messagingInterfaceName":"${component.scriptManager.bridgeCommunicationHandler}"}""")
        run("page started https://shop.example/a", "page finished https://shop.example/a")
        for (event in listOf("LOADING_STARTED", "HOST_UPDATED", "LOADING_FINISHED"))
            // Each loading event must carry both the page host and the component id.
            assertTrue(event, host.lines.any { it.startsWith("event $event {") && "\"host\":\"shop.example\"" in it && "\"id\":\"$id\"" in it })
        has("page[0] eval window.ended = 1")
        assertTrue(component.webView.isFocusableInTouchMode)
        // the user touches the page, then scrolls it: pull-to-refresh only at the top
        component.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Touching the page raises USER_INTERACTING_UPDATED with interacting set to true.
        has("""event USER_INTERACTING_UPDATED {"interacting":true,"id":"$id"}""")
        component.webView.scrollTo(0, 200)
        // Once the page is scrolled away from the top, the view's first child is disabled.
        assertEquals(false, component.getChildAt(0).isEnabled)
        val settled = mutableListOf<String>()
        module.javaClass.getMethod("evaluateJavaScript", String::class.java, String::class.java, Promise::class.java)
            .invoke(module, "$id", "missing()", promise(settled))
        host.idle()
        // A FAILED answer from the page settles the promise as a reject.
        pageAnswers(component, "FAILED", "ReferenceError: missing is not defined")
        assertTrue(settled.single(), settled.single().startsWith("reject "))
        host.call("WebComponentCommunicationModule", "removeScript", JSONArray("[\"$id\", \"e1\"]"))
        host.call("WebComponentCommunicationModule", "unsubscribeForEventsWebComponentId", JSONArray("[\"$id\"]"))
        run("page finished https://shop.example/b")
        // After unsubscribing, a later finish sends no LOADING_FINISHED event for /b.
        assertTrue(host.lines.none { "LOADING_FINISHED" in it && "/b" in it })
        // The removed end script is not evaluated again on the next load.
        assertEquals(1, host.lines.count { it == "page[0] eval window.ended = 1" })
        // Subscribing with an id that matches no component rejects with EUNSPECIFIED.
        host.call("WebComponentCommunicationModule", "subscribeForEventsWebComponentId", JSONArray("[\"404\"]"))
        has("subscribeForEventsWebComponentId reject EUNSPECIFIED WebComponent with id: 404 could not be found.")
    }

    @Test
    fun deepLinksOpenTheirAppsAndTheExternalBrowserOnlyWhenAllowed() {
        // Registers apps that handle each scheme, so that opened links show up as activities of
        // those apps.
        run("app com.example.dialer tel", "app com.example.bank bankapp", "app com.example.browser https")
        component("""{"allowedDeepLinksConfiguration": {"isEnabled": "true", "allowedDeeplinksRegex": "bankapp://pay.*"},
            "featureConfiguration": {"BROWSER_INFO_HANDSHAKE": true}, "blockedExternalHosts": ["blocked"]}""")
        // tel opens its app; of the bankapp links, only the one matching allowedDeeplinksRegex is
        // opened, and the other is handled inside the app.
        run("page navigate tel://123", "page navigate bankapp://pay?id=1", "page navigate bankapp://other")
        has("activity com.example.dialer/.Main of another app opened tel://123")
        has("activity com.example.bank/.Main of another app opened bankapp://pay?id=1")
        has("navigate bankapp://other taken by the app")
        assertTrue(host.lines.none { "opened bankapp://other" in it })
        val open = """{"eventName":"OPEN_EXTERNAL_BROWSER","eventData":{"url":"https://bank.example/login","onAppBackgroundedHandlerName":"bg","onAppForegroundedHandlerName":"fg"}}"""
        // An OPEN_EXTERNAL_BROWSER event sent from a shop page opens its url in the browser app.
        run("page navigate https://shop.example/", "page js WCJavaScriptHandlerInterface handleMessage [${JSONObject.quote("""{"event":"external","id":"00000000-0000-0000-0000-000000000001","message":${JSONObject.quote(open)}}""")}]")
        has("activity com.example.browser/.Main of another app opened https://bank.example/login")
        // on a blocked host the page is told that no feature is on
        run("page navigate https://www.blocked.example/", "page js WCJavaScriptHandlerInterface checkFeatures [[\"BROWSER_INFO_HANDSHAKE\"]]")
        // Although the feature is on in the configuration, the page on the blocked host is told it
        // is false.
        has("""checkFeatures returned "{\"BROWSER_INFO_HANDSHAKE\":false}"""")
    }

    @Test
    fun inAppProxyPutsTheComponentsScriptsIntoTheFramesOfItsHosts() {
        // Serves the files under the test resources directory, including checkout.html.
        SiteServer.start(File(Start.root, "src/test/resources/webcomponent"))
        val manager = host.viewManagers["WebComponent"] as WebComponentManager
        // a proxy for other hosts leaves the site alone
        val other = component("""{"inAppProxyEnabled": {"isEnabled": true, "1": "checkout.example"}}""")
        run("page fetch https://localhost/checkout.html")
        has("HTTP/1.1 200 OK <!DOCTYPE html> <html> <head> <title>Checkout</title>")
        // Drops the first component so that its proxy does not serve the next one.
        manager.onDropViewInstance(other)
        // With localhost in the proxy's host list, the next fetch goes through the proxy.
        val component = component("""{"inAppProxyEnabled": {"isEnabled": true, "queueSize": 64, "1": "localhost"}}""")
        run(
            "command $id addDocumentEndScript [\"e1\", \"window.framed = 1\", false]",
            "page started https://shop.example/",
            "page fetch https://localhost/checkout.html",
        )
        has("fetch through the proxy on port")
        has("the app proceeds")
        // The page comes back with a script inserted at the start of its head.
        has("<head><script> function ")
        // The end script is wrapped in a DOMContentLoaded listener and placed before the title.
        has("<script> window.addEventListener('DOMContentLoaded', function () { window.framed = 1 }) </script> <title>Checkout</title>")
        manager.onDropViewInstance(component)
    }

    @Test
    fun aDisposedComponentsProxyStopsAccepting() {
        SiteServer.start(File(Start.root, "src/test/resources/webcomponent"))
        // Proxy threads left over from earlier tests, so that the new one can be picked out.
        val earlier = Thread.getAllStackTraces().keys.filterIsInstance<ProxyServer>()
        val component = component("""{"inAppProxyEnabled": {"isEnabled": true, "1": "localhost"}}""")
        run("page started https://shop.example/", "page fetch https://localhost/checkout.html")
        has("fetch through the proxy on port")
        // single fails unless exactly one new proxy thread appeared.
        val server = Thread.getAllStackTraces().keys.filterIsInstance<ProxyServer>().single { it !in earlier }
        (host.viewManagers["WebComponent"] as WebComponentManager).onDropViewInstance(component)
        // its thread leaves the accept and ends
        server.join(10_000)
        assertFalse("the stopped proxy still waits in accept", server.isAlive)
    }

    @Test
    fun aTunnelledPageLoadsToItsEnd() {
        SiteServer.start(File(Start.root, "src/test/resources/webcomponent"))
        val component = component("""{"inAppProxyEnabled": {"isEnabled": true, "1": "localhost"}}""")
        run("page started https://shop.example/", "page fetch https://localhost/checkout.html")
        // 127.0.0.1 is not a host the proxy takes: the page comes through its tunnel, and the site closes the connection after it
        val url = "https://127.0.0.1:${SiteServer.port}/checkout.html"
        run("page fetch $url")
        has("fetch $url HTTP/1.1 200")
        (host.viewManagers["WebComponent"] as WebComponentManager).onDropViewInstance(component)
    }

    @Test
    fun aFailedPageIsNotReportedFinishedButItsNextLoadIs() {
        val component = component()
        // Reports a load error (-2, ERROR_HOST_LOOKUP) to the component's client before the page's
        // start and finish events.
        Shadow.extract<ShadowPageWebView>(component.webView).webViewClient
            .onReceivedError(component.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://shop.example/x")
        run("page started https://shop.example/x", "page finished https://shop.example/x")
        // The failed load's finish produces no onLoadingFinished.
        assertTrue(host.lines.none { "\"onLoadingFinished\"" in it })
        // loaded again, it is reported
        run("page started https://shop.example/x", "page finished https://shop.example/x")
        // Only the second, error-free load is reported finished.
        assertEquals(1, host.lines.count { "[$id,\"onLoadingFinished\"" in it })
    }

    @Test
    fun checkoutSignalsReachJavaScript() {
        component()
        // Stopping before setup is called too; the final check, which allows only CheckoutBridge
        // errors, covers this call as well.
        host.call("CheckoutManager", "stopForWebComponentId", JSONArray("[\"$id\"]"))
        // Setup gives the page the CheckoutBridge interface that the signals below call.
        host.call("CheckoutManager", "setupWithWebComponentId", JSONArray("[\"$id\"]"))
        run(
            "page js CheckoutBridge signal [\"checkout\", \"{\\\"order_url\\\": \\\"https://shop.example/orders/abc\\\"}\"]",
            "page js CheckoutBridge signal [\"complete\", \"{\\\"uri\\\": \\\"https://shop.example/thanks\\\"}\"]",
        )
        // The last path segment of order_url, abc, becomes the orderId.
        has("""event CHECKOUT_ORDER {"orderId":"abc"}""")
        // The complete signal loads its uri in the page, then reports it.
        has("page[0] load https://shop.example/thanks")
        // The slashes are escaped because org.json writes "/" as "\/".
        has("""event CHECKOUT_COMPLETE {"uri":"https:\/\/shop.example\/thanks"}""")
        host.call("CheckoutManager", "stopForWebComponentId", JSONArray("[\"$id\"]"))
        run("page js CheckoutBridge signal [\"checkout\", \"{}\"]")
        // After stop, the page can no longer reach CheckoutBridge.
        has("error IllegalStateException: no JavaScript interface CheckoutBridge")
        assertTrue(host.lines.none { it.startsWith("error") && "CheckoutBridge" !in it })
    }
}
