/*
 * Each test here plays JavaScript's side of the in-app browser through a JsHost script: "call"
 * lines invoke module methods, "view" renders the KlarnaBrowser view, "page N ..." lines act as
 * WebView N's page, and "click", "wait" and similar lines drive the UI and the clock. Assertions
 * then search host.lines, which collects the module's resolves and rejects, its events and the
 * "page[N] ..." lines that ShadowPageWebView prints. Every test starts from the set-up in start(),
 * which leaves tab-1 created and presented. Some tests also start local back ends or capture
 * stdout to check what those back ends served.
 */
package com.selviren.klarnabrowser

import android.view.View
import com.selviren.browserbff.BrowserBffServer
import com.selviren.host.JsHost
import com.selviren.host.Start
import com.selviren.host.ShadowPageWebView
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The app started anew for a browser test (the browser API is a process singleton), with this set-up run. */
internal fun freshBrowserHost(setup: List<String>): JsHost {
    // Clears the static INSTANCE field so the next use of KlarnaBrowserApi builds a new one, and
    // engines, tabs and config from an earlier test don't carry over.
    KlarnaBrowserApi::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    // start() must come before run(): the setup lines need the started app and its packages.
    return JsHost().also { it.start(); it.run(setup) }
}

/** The in-app browser as JavaScript runs it: KlarnaBrowserModule and the KlarnaBrowser view, through MainApplication's packages. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private lateinit var host: JsHost

    @Before
    fun start() {
        // The translations come first so the views built afterwards can show their texts, such as
        // "Close all" and "Not secure". The same featuresConfig is passed to the module and to the
        // view. The final wait gives presentEngineInstance time to emit ENGINE_CREATED.
        host = freshBrowserHost(listOf(
            """call KlarnaNativeTranslations addTranslations [{"BROWSER_TABS_OVERVIEW_CLOSE_ALL": "Close all", "BROWSER_LONG_PRESS_MENU_OPEN_IN_NEW_TAB": "Open in new tab", "BROWSER_LONG_PRESS_MENU_COPY_LINK": "Copy link", "BROWSER_BOTTOM_SHEET_SSL_TITLE": "Secure connection", "BROWSER_BOTTOM_SHEET_SSL_CONTENT": "Encrypted", "BROWSER_BOTTOM_SHEET_NO_SSL_TITLE": "Not secure", "BROWSER_BOTTOM_SHEET_NO_SSL_CONTENT": "Not encrypted"}]""",
            """call KlarnaBrowserModule setFeaturesConfig [{"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "nativeErrorPagesEnabled": true}]""",
            """view KlarnaBrowser {"featuresConfig": {"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "nativeErrorPagesEnabled": true}}""",
            """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, null]""",
            "wait 200",
        ))
    }

    /**
     * A substring check against any output line, so a line can be matched by its prefix alone; the
     * message names the text that was not found.
     */
    private fun has(text: String) = assertTrue("missing: $text", host.lines.any { text in it })

    @Test
    fun enginesAreCreatedPausedAndResumed() {
        has("""event ENGINE_CREATED {"engineId":"tab-1"}""")
        // The dismiss of an unknown engine sits between the create and the pause; the test only
        // asserts on the events that follow it.
        host.run(listOf(
            """call KlarnaBrowserModule createEngineInstance ["tab-1"]""",
            """call KlarnaBrowserModule dismissEngineInstance ["no-such-engine"]""",
            "call KlarnaBrowserModule pauseActiveEngineInstance",
            """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, null]""",
            "wait 200",
        ))
        // A 36-character id made of lowercase hex digits and dashes, shaped like a UUID, resolved
        // as a JSON string.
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
            "page 0 navigate https://shop.example/shoes",
            """call KlarnaBrowserModule notifyRiskyHost ["tab-1", "risky.example", true]""",
            """call KlarnaBrowserModule loadUrl ["https://risky.example/", "tab-1", "https://risky.example/", "deeplink"]""",
            "wait 200",
        ))
        has("page[0] load https://shop.example/")
        has("""event LOADING_STARTED {"host":"shop.example"""")
        has("""event LOADING_FINISHED {"host":"shop.example"""")
        // backUrls holds the page left by the "navigate" line; the escaped slashes come from
        // org.json's quoting.
        has("""event URL_UPDATED {"backUrls":["https:\/\/shop.example\/"]""")
        // After notifyRiskyHost marks risky.example, loading it loads the native error page with
        // code -9999 and type UNTRUSTED instead of the site.
        has("page[0] load klarnabrowser://error?errorCode=-9999&errorType=UNTRUSTED")
    }

    @Test
    fun evaluateJavaScriptIsAnsweredThroughThePageBridge() {
        host.run(listOf("""call KlarnaBrowserModule evaluateJavaScript ["s1", "document.title", "tab-1"]""", "wait 200"))
        // The module wraps the script before evaluating it, so the last evaluated JavaScript is
        // the wrapper and not "document.title".
        val script = Shadow.extract<ShadowPageWebView>(ShadowPageWebView.webViews[0]).lastEvaluatedJavascript
        // The wrapper carries a request id. The page's answer must echo that id, or the module
        // cannot match it to the pending promise.
        val id = Regex("id: '([0-9a-f-]{36})'").find(script)!!.groupValues[1]
        val output = """{"event":"SUCCESS","id":"$id","message":"Shop","evaluationStartDate":1,"evaluationStopDate":2}"""
        // JSONObject.quote makes the whole answer one JSON string literal, so the handler receives
        // it as its single argument, as a page would send it.
        host.run(listOf("page 0 js WCJavaScriptHandlerInterface handleMessage [${org.json.JSONObject.quote(output)}]", "wait 200"))
        assertTrue(host.lines.any { "evaluateJavaScript resolve" in it && "\"message\":\"Shop\"" in it })
    }

    @Test
    fun aScriptThatDoesNotParseIsRejected() {
        // the line comment swallows the wrapper's end; the engine answers null
        host.run(listOf("""call KlarnaBrowserModule evaluateJavaScript ["s2", "document.title // the title", "tab-1"]""", "page 0 answer null", "wait 200"))
        // The engine's null answer is turned into a reject with code EUNSPECIFIED that names the
        // script id.
        has("evaluateJavaScript reject EUNSPECIFIED Script s2 could not be evaluated")
    }

    /** JavaScript renders the view with a new featuresConfig prop (React Native hands it over as a native map). */
    private fun config(extra: String): String {
        // The first entry registered by the setup's "view KlarnaBrowser" line, unpacked into its
        // view manager and its view.
        val (manager, view) = host.views.values.first()
        @Suppress("UNCHECKED_CAST")
        manager as com.facebook.react.uimanager.ViewManager<View, *>
        val props = """{"featuresConfig": {"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "nativeErrorPagesEnabled": true, $extra}}"""
        // NativeProps.map turns the JSON into the native map that React Native would pass, so the
        // manager applies the props as on a real re-render.
        manager.updateProperties(view, com.facebook.react.uimanager.ReactStylesDiffMap(com.selviren.host.NativeProps.map(org.json.JSONObject(props))))
        // Returning "wait 0" lets a call sit inside a script list. The props are applied when the
        // list is built, before any line of that list runs, so a config call is placed first in
        // each list.
        return "wait 0"
    }

    /**
     * Loads the URL with a null third and fourth argument, then plays the page starting and
     * finishing, with waits on both sides for the module's events.
     */
    private fun pageAt(url: String) = listOf(
        """call KlarnaBrowserModule loadUrl ["$url", "tab-1", null, null]""", "wait 300", "page 0 started $url", "page 0 finished $url", "wait 300",
    )

    @Test
    fun urlAssessmentAsksTheBackEndWithTheAccessTokenAndRetriesA401Once() {
        // Port 0 picks a free port; the server answers from the data in bff.txt.
        val bff = BrowserBffServer.start(File(Start.root, "src/test/resources/browser/bff.txt"), 0)
        val served = ByteArrayOutputStream()
        val out = System.out
        // The server prints each request it serves to stdout, so stdout is captured here to count
        // the requests afterwards.
        System.setOut(PrintStream(served, true))
        try {
            host.run(listOf(
                config(""""browserNativeBffConfig": {"browserBffBaseUrl": "http://localhost:${bff.address.port}", "isEnabled": true}"""),
                """call KlarnaBrowserModule updateAccessToken ["session-token-1", 0]""",
                """call KlarnaBrowserModule loadUrl ["https://news.example/", "tab-1", null, null]""",
                "wait 1500",
                """call KlarnaBrowserModule updateAccessToken ["session-token-2", 0]""",
                """call KlarnaBrowserModule loadUrl ["https://shop.example/", "tab-1", null, "deeplink"]""",
                "wait 1500",
            ))
        } finally {
            // Restored in finally, so a failing run still gets stdout back and the server is
            // stopped.
            System.setOut(out)
            bff.stop(0)
        }
        // the token the server no longer accepts: 401, asked once more, then the error and the URL as asked
        assertEquals(2, served.toString().lines().count { "merchant-webrisk/?url=https%3A%2F%2Fnews.example" in it && "-> 401" in it })
        // With the first token the assessment fails with 401 and JavaScript gets the error event,
        // yet the URL still loads unchanged.
        has("""event NATIVE_URL_ASSESSMENT_ERROR {"errorCode":401""")
        has("page[0] load https://news.example/")
        assertTrue(host.lines.any { "event NATIVE_URL_ASSESSMENT_RESULT" in it && "\"affiliated\":true" in it })
        // With the second token the assessment succeeds, and the load goes to the URL with
        // "?ref=app" appended.
        has("page[0] load https://shop.example/?ref=app")
    }

    @Test
    fun aBackEndThatDoesNotAnswerTimesOutAfterTheConfiguredTime() {
        // it takes the request and never answers: the config's timeout (a number from JavaScript) ends the wait
        java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress()).use { silent ->
            host.run(listOf(
                config(""""browserNativeBffConfig": {"browserBffBaseUrl": "http://localhost:${silent.localPort}", "isEnabled": true, "timeout": 1500}"""),
                """call KlarnaBrowserModule loadUrl ["https://news.example/", "tab-1", null, null]""",
                "wait 2500",
            ))
        }
        // The error carries code -1 and timeout true, not an HTTP status.
        has("""event NATIVE_URL_ASSESSMENT_ERROR {"errorCode":-1,"timeout":true""")
    }

    @Test
    fun tabsOverviewShowsTheTabsOpensATappedOneAndClosesThemAll() {
        // the native tabs overview flag is off: presentTabsOverview still shows it
        host.run(listOf(
            """call KlarnaBrowserModule presentTabsOverview ["tab-1"]""",
            "wait 300",
        ))
        // The overview is looked up by its tag in the window of the last activity the host
        // started.
        val overview = host.activities.last().get().window.decorView.findViewWithTag<View>("KlarnaTabsOverview")
        assertTrue("overview $overview ${overview?.visibility}", overview?.isShown == true)
        // with it on, the tabs are followed: a tap on another tab's tile opens that tab and closes the overview
        host.run(listOf(config(""""isNativeTabsOverviewEnabled": true""")) + pageAt("https://shop.example/") + listOf(
            """call KlarnaBrowserModule presentEngineInstance ["tab-2", true, null]""", "wait 200",
            "page 1 started https://news.example/", "page 1 finished https://news.example/",
            """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, null]""", "wait 200",
            """call KlarnaBrowserModule presentTabsOverview ["tab-1"]""", "wait 300",
        ))
        // Only lines added after this point count, so ENGINE_RESUMED events from the set-up can't
        // satisfy the check below.
        val before = host.lines.size
        // the overview closes at the end of its 300 ms transform, which starts once the tab is chosen in the background
        host.run(listOf("click tab_tile_background"))
        // Polls for up to 3000 ms, with advance set, until the overview is no longer shown.
        host.waitFor(3000, advance = true) { !overview.isShown }
        assertTrue(host.lines.drop(before).contains("""event ENGINE_RESUMED {"engineId":"tab-2"}"""))
        assertFalse(overview.isShown)
        // "Close all" is the translation added in start(), so the click finds the button by that
        // text.
        host.run(listOf("""call KlarnaBrowserModule presentTabsOverview ["tab-2"]""", "wait 300", "click Close all", "wait 300"))
        has("event ALL_TABS_CLOSED {}")
        has("""event ENGINE_DESTROYED {"killedByUser":true,"engineId":"tab-1"}""")
    }

    @Test
    fun geolocationGrantsAreAskedKeptAndClearedAndTheSessionIsKept() {
        // "permission grant" answers the Android location prompt. The background and foreground
        // steps come before the second page's request, which is granted through the in-page
        // "Grant" button.
        host.run(listOf(config(""""isAndroidPermissionEnabled": true""")) + pageAt("https://shop.example/") + listOf(
            "call KlarnaBrowserModule getStoredSessionsIdentifiers",
            "page 0 geolocation https://shop.example/",
            "permission grant",
            "background",
            "foreground",
            "page 0 geolocation https://news.example/",
            "click Grant",
            """call KlarnaBrowserModule clearGeolocationPermissionFor ["https://shop.example/"]""",
            """call KlarnaBrowserModule capturePageInTab ["tab-1", 1000, 0.8, 0.5]""",
        ))
        has("""getStoredSessionsIdentifiers resolve ["tab-1"]""")
        // Both origins report "allowed, kept", so the grant is stored per origin.
        has("-> page[0] geolocation https://shop.example/ allowed, kept")
        has("-> page[0] geolocation https://news.example/ allowed, kept")
        assertTrue(host.lines.contains("geolocation grant cleared for https://shop.example/"))
        // the page at half its size, both ways
        val page = ShadowPageWebView.webViews[0]
        // The 0.5 scale halves both sides of the WebView: a 1080x1920 page gives 540x960 in the
        // stored file name.
        has("""capturePageInTab resolve "storedScreenshots\/engine-fullpage-tab-1-${page.width / 2}x${page.height / 2}-""")
    }

    @Test
    fun theConfigReplacesAHostsUserAgentAndSetsTheVersionCookieOnItsDomains() {
        // Inside the raw string, "shop\\.example" is JSON that decodes to the regex shop\.example,
        // so the dot matches only a literal dot. The rule "ua_replace=Mobile#Desktop" replaces
        // Mobile with Desktop in that host's user agent.
        host.run(listOf(config(""""privacyConfiguration": {"shop\\.example": ["ua_replace=Mobile#Desktop"]}, "klarnaVersionCookieDomains": ["https://veloshop.test"]""")) +
            pageAt("https://shop.example/"))
        val userAgent = ShadowPageWebView.webViews[0].settings.userAgentString
        assertTrue(userAgent, "Desktop" in userAgent && "Mobile" !in userAgent)
        // The version cookie is set on the configured domain even though the page loaded is
        // shop.example.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://veloshop.test/").orEmpty().startsWith("klarna-shopping-browser-version="))
    }

    @Test
    fun linksOpenTheMenuNewTabsAndOtherApps() {
        // The "app" lines install a fake app for each listed scheme. Only bankapp matches
        // allowedDeeplinksRegex, so the installed otherapp handler is never opened, while tel
        // opens the dialer.
        host.run(listOf(
            config(""""supportJsWindowOpen": true, "allowedDeepLinksConfiguration": {"isEnabled": true, "allowedDeeplinksRegex": "bankapp://.*"}"""),
        ) + pageAt("https://shop.example/") + listOf(
            "page 0 longpress https://shop.example/item",
            "click Copy link",
            "page 0 open https://shop.example/cart",
            "app com.android.dialer tel",
            "app com.example.bank bankapp otherapp",
            "page 0 navigate tel:+4612345678",
            "page 0 navigate bankapp://pay?order=1",
            "page 0 navigate otherapp://pay?order=1",
        ))
        has("""event LONG_PRESS_MENU_ITEM_CLICKED {"id":"copyLink","url":"https:\/\/shop.example\/item"""")
        has("""event ON_WINDOW_OPEN {"parentEngineId":"tab-1"""")
        // window.open answers with a newly created page, whose index follows "page[".
        has("-> page[0] window.open https://shop.example/cart: page[")
        has("opened tel:+4612345678")
        has("opened bankapp://pay?order=1")
        assertFalse(host.lines.any { "opened otherapp:" in it })
    }

    @Test
    fun anIntentLinkOpensTheInstalledAppBeforeItsFallbackPage() {
        host.run(pageAt("https://shop.example/") + listOf(
            "app com.example.bank bankapp",
            "page 0 navigate intent://pay?order=1#Intent;scheme=bankapp;S.browser_fallback_url=https%3A%2F%2Fshop.example%2Fget-app;end",
        ))
        has("opened bankapp://pay?order=1")
        assertFalse(host.lines.any { "page[0] load https://shop.example/get-app" in it })
    }

    @Test
    fun anInterstitialOfAnUnknownTypeIsIgnored() {
        // what escapes the module's work on the main thread (on a device, the app's crash)
        val crashes = mutableListOf<String>()
        // Exceptions thrown on the main thread while the script runs go to this handler and are
        // recorded, instead of ending the test run.
        val main = Thread.currentThread()
        val previous = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes += "${e.javaClass.simpleName}: ${e.message}" }
        try {
            host.run(listOf(
                """call KlarnaBrowserModule presentEngineInstance ["tab-1", true, {"type": "discount", "visible": true, "url": "https://shop.example/", "logo": "", "params": {"value": "5", "upTo": false}}]""",
                "wait 200",
            ) + pageAt("https://shop.example/"))
        } finally {
            // The previous handler is put back even when the run fails, so later tests see the
            // thread as it was.
            main.uncaughtExceptionHandler = previous
        }
        // The discount interstitial of an unknown type must neither throw nor stop the page from
        // loading.
        assertEquals(emptyList<String>(), crashes)
        has("page[0] load https://shop.example/")
    }

    @Test
    fun theSecureSitesSheetShowsFromThePadlock() {
        host.run(listOf(
            config(""""isSslInformativePanelsEnabled": true"""),
        ) + pageAt("http://news.example/") + listOf("click browser_display_toolbar_privacy_indicator", "wait 300"))
        has("""event COMPONENT_TAPPED {"id":"padlockUnlockedIcon"}""")
        // Searches the latest dialog's views for the text; exactly one view with it shows that the
        // sheet is up.
        val sheet = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Not secure", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, sheet.size)
    }

    @Test
    fun aPartnerMerchantsBadgeOpensItsSheet() {
        host.run(listOf(
            config(""""isSslInformativePanelsEnabled": true"""),
            """call KlarnaNativeTranslations addTranslations [{"BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_TITLE": "Partner store", "BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ITEM_1": "Pay at {merchantName}", "BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ITEM_2": "Protected", "BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ACTION_BUTTON": "OK"}]""",
        ) + pageAt("https://shop.example/") + listOf(
            """call KlarnaBrowserModule notifyMerchantName ["tab-1", "https://shop.example/", "Shop"]""",
            "wait 100", "click browser_display_topbar_klarna_badge_icon", "wait 300",
        ))
        has("""event COMPONENT_TAPPED {"id":"klarnaBadgeIcon"}""")
        // "{merchantName}" in the translation is filled with the name from notifyMerchantName,
        // giving "Pay at Shop".
        val sheet = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Pay at Shop", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, sheet.size)
    }

    @Test
    fun externalPageMessagesAnswerTheHandshakeAndReachJavaScript() {
        // The message is JSON nested in JSON: the outer object has event "external" and an id, and
        // its message field is itself a JSON string naming the handshake and the page handler to
        // call back.
        val message = org.json.JSONObject().put("event", "external").put("id", "7a1e3b52-4f0c-4c61-9a55-1b2f0e4d9c10")
            .put("message", """{"eventName":"BROWSER_INFO_HANDSHAKE","eventData":{"handlerName":"onBrowserInfo"}}""").toString()
        // The single "page 0 js" line is appended to the list with +, after the page has loaded.
        host.run(listOf(config(""""featureConfiguration": {"BROWSER_INFO_HANDSHAKE": true}""")) + pageAt("https://shop.example/") +
            "page 0 js WCJavaScriptHandlerInterface handleMessage [${org.json.JSONObject.quote(message)}]")
        // The handshake is answered by evaluating the named handler, onBrowserInfo, in the page
        // with an object that starts with appSchema.
        has("page[0] eval onBrowserInfo({\"appSchema\":")
        has("""event EXTERNAL {"id":"tab-1"""")
    }
}
