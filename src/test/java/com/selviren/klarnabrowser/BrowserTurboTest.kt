/*
 * Robolectric tests that drive the in-app browser through a JsHost, whose command lines call
 * NativeBrowserModule methods, feed page events such as a load start or a script message, click,
 * or wait, while the host records resolves, rejects and events as text lines. Before every test,
 * start builds a fresh host whose setup script adds translations, sets the features config, shows
 * the KlarnaBrowser view and presents tab-1, so each test begins with tab-1 on screen. Tests then
 * check those recorded lines, or the views of the last activity found by tag, text or resource
 * name.
 */
package com.selviren.klarnabrowser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.CookieManager
import com.selviren.host.JsHost
import com.selviren.host.ShadowPageWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** The in-app browser through its newer module, NativeBrowserModule, as JavaScript runs it (with the KlarnaBrowser view). */
@RunWith(RobolectricTestRunner::class)
class BrowserTurboTest {
    /**
     * Replaced before every test by start, so lines and views from one test never reach the next.
     */
    private lateinit var host: JsHost

    @Before
    fun start() {
        // The steps run in order: the translations come first, since the top bar's cashback text
        // is built from their patterns, and tab-1 is presented last and followed by a wait.
        host = freshBrowserHost(listOf(
            """call KlarnaNativeTranslations addTranslations [{"BROWSER_CASHBACK_INTERSTITIAL_TITLE_UP_TO": "Up to {cashbackPercentage}% back", "BROWSER_CASHBACK_INTERSTITIAL_TITLE": "{cashbackPercentage}% back"}]""",
            // the pairs as JavaScript sends them; one that isn't a pair is left out
            """call NativeBrowserModule setFeaturesConfig [[["maximumEngineCount", 5], ["isNativeTopBarEnabled", true], ["isNativeTabsOverviewEnabled", true], ["isOneAppFeatureEnabled", true], ["nativeErrorPagesEnabled", true], ["alone"]]]""",
            """view KlarnaBrowser {"featuresConfig": {"maximumEngineCount": 5, "isNativeTopBarEnabled": true, "isNativeTabsOverviewEnabled": true, "isOneAppFeatureEnabled": true, "nativeErrorPagesEnabled": true}}""",
            """call NativeBrowserModule presentEngineInstance ["tab-1", true, null]""",
            "wait 200",
        ))
    }

    /**
     * A match only needs the text to appear somewhere in a recorded line, so the prefix of a
     * longer answer is enough, as the screenshot paths show.
     */
    private fun has(text: String) = assertTrue("missing: $text", host.lines.any { text in it })

    /**
     * Read anew on each use, so lookups always search whichever activity is last at that moment.
     */
    private val screen: View get() = host.activities.last().get().window.decorView

    /**
     * A view that exists but is hidden, itself or through an ancestor, gives null here, just as a
     * missing one does.
     */
    private fun shown(tag: String): View? = screen.findViewWithTag<View>(tag)?.takeIf { it.isShown }

    /**
     * findViewsWithText matches text that contains the string, ignoring case, so "back" also finds
     * "Up to 5% back"; only views that are shown are kept.
     */
    private fun text(text: String) = ArrayList<View>().also { screen.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }

    /**
     * The name is resolved to an id in the app's package at run time; a name with no view fails
     * here, since the result cannot be null.
     */
    private fun id(name: String): View = screen.findViewById(host.app.resources.getIdentifier(name, "id", host.app.packageName))

    @Test
    fun enginesAndNavigationReportTheirEventsAndARiskyHostGoesToTheErrorPage() {
        host.run(listOf(
            """call NativeBrowserModule createEngineInstance ["tab-1"]""",
            """call NativeBrowserModule dismissEngineInstance [null]""",
            """call NativeBrowserModule loadUrl ["https://shop.example/", "tab-1", null, null]""",
            "wait 200",
            "page 0 started https://shop.example/",
            "page 0 finished https://shop.example/",
            """call NativeBrowserModule notifyRiskyHost ["tab-1", "risky.example", true]""",
            """call NativeBrowserModule loadUrl ["https://risky.example/", "tab-1", null, null]""",
            "wait 200",
        ))
        has("""event ENGINE_CREATED {"engineId":"tab-1"}""")
        // The answer is a 36-character id made of hex digits and hyphens, as a UUID is written.
        assertTrue(host.lines.any { it.matches(Regex(""".*createEngineInstance resolve "[0-9a-f-]{36}"""")) })
        // The event carries only the host, with no scheme or path.
        has("""event LOADING_FINISHED {"host":"shop.example"""")
        // Once tab-1's host is reported as risky, loading it opens the error page with the type
        // UNTRUSTED instead.
        has("page[0] load klarnabrowser://error?errorCode=-9999&errorType=UNTRUSTED")
    }

    @Test
    fun scriptsAreAnsweredThroughThePageBridgeAndTheInterfaceNameIsSynchronous() {
        host.run(listOf(
            """call NativeBrowserModule getMessageInterfaceName ["tab-1"]""",
            """call NativeBrowserModule evaluateJavaScript ["s0", "document.title", "no-such-engine"]""",
        ))
        // the script's id first, as the implementation takes it (the spec named another order)
        host.run(listOf("""call NativeBrowserModule evaluateJavaScript ["s1", "document.title", "tab-1"]"""))
        // This is the script last run in the first web view, the page of tab-1.
        val script = Shadow.extract<ShadowPageWebView>(ShadowPageWebView.webViews[0]).lastEvaluatedJavascript
        // The native side puts a fresh 36-character id into the script; the page's answer has to
        // carry the same id to be matched to the call.
        val id = Regex("id: '([0-9a-f-]{36})'").find(script)!!.groupValues[1]
        val output = """{"event":"SUCCESS","id":"$id","message":"Shop","evaluationStartDate":1,"evaluationStopDate":2}"""
        // The message is quoted so that it reaches handleMessage as one JSON string argument, as a
        // page would post it.
        host.run(listOf("page 0 js WCJavaScriptHandlerInterface handleMessage [${org.json.JSONObject.quote(output)}]", "wait 200"))
        // The name is given back as a plain return value, not through a promise.
        assertTrue(host.lines.any { Regex("""getMessageInterfaceName returned "\w+"""").containsMatchIn(it) })
        // An unknown engine is refused before any script runs.
        has("evaluateJavaScript reject EUNSPECIFIED Engine with id no-such-engine not found")
        assertTrue(host.lines.any { "evaluateJavaScript resolve" in it && "\"message\":\"Shop\"" in it })
    }

    @Test
    fun theViewportAnswersItsSizeAndDesktopModeSwitchesTheUserAgent() {
        host.run(listOf(
            """call NativeBrowserModule setEngineViewport ["tab-1", 360.7, 640, false]""",
            """call NativeBrowserModule setEngineViewport ["no-such-engine", 360, 640, true]""",
            """call NativeBrowserModule setEngineDesktopMode ["tab-1", true]""",
            """call NativeBrowserModule setEngineDesktopMode ["no-such-engine", true]""",
        ))
        // Width and height come back as whole numbers, even for the width 360.7 that was sent.
        assertTrue(host.lines.any { Regex("""setEngineViewport resolve \{"width":\d+,"height":\d+}""").containsMatchIn(it) })
        has("setEngineViewport reject EUNSPECIFIED Engine no-such-engine doesn't exist")
        val webView = ShadowPageWebView.webViews[0]
        // Desktop mode puts a Linux desktop marker into the user agent and turns on the wide
        // viewport.
        assertTrue(webView.settings.userAgentString, "(X11; Linux x86_64)" in webView.settings.userAgentString)
        assertTrue(webView.settings.useWideViewPort)
        // The page reloads so that the new user agent takes effect.
        has("page[0] reload")
        host.run(listOf("""call NativeBrowserModule setEngineDesktopMode ["tab-1", false]"""))
        assertFalse("X11" in webView.settings.userAgentString)
    }

    @Test
    fun screenshotsAreTheViewOrTheFullPage() {
        host.run(listOf(
            """call NativeBrowserModule takeEngineScreenshot ["tab-1", 200, 300, false]""",
            """call NativeBrowserModule takeEngineScreenshot ["tab-1", 200, 300, true]""",
            """call NativeBrowserModule takeEngineScreenshot ["no-such-engine", 200, 300, false]""",
        ))
        // The slash appears escaped as it is in JSON; only the start of the path is checked.
        has("""takeEngineScreenshot resolve "storedScreenshots\/engine-screenshot-tab-1""")
        // The full-page name includes the width, 200, before the x; the height after it is not
        // checked.
        has("""takeEngineScreenshot resolve "storedScreenshots\/engine-fullpage-tab-1-200x""")
        has("takeEngineScreenshot reject EUNSPECIFIED Engine no-such-engine doesn't exist")
    }

    @Test
    fun aCustomCookieIsSetForItsDomainAndClearedWithTheOthers() {
        host.run(listOf(
            """call NativeBrowserModule setCustomCookie ["session", "abc", [["domain", ".shop.example"], ["path", "/"], ["secure", true]]]""",
            """call NativeBrowserModule setCustomCookie ["orphan", "x", [["path", "/"]]]""",
            """call NativeBrowserModule setCustomCookie ["none", "x", null]""",
        ))
        // Only the cookie that named its domain is expected on this address, since the cookie
        // without a domain and the one with null options do not appear.
        assertEquals("session=abc", CookieManager.getInstance().getCookie("https://shop.example/"))
        host.run(listOf("call NativeBrowserModule clearCookies"))
        assertNull(CookieManager.getInstance().getCookie("https://shop.example/"))
    }

    @Test
    fun merchantDataOfTheTabShownReachesTheTopBar() {
        host.run(listOf(
            """call NativeBrowserModule setMerchantData [{"savingsPercentage": 900, "isUpTo": true}, "other-tab"]""",
            "wait 100",
        ))
        // Merchant data for a tab that is not shown changes nothing on screen.
        assertTrue(text("back").isEmpty())
        host.run(listOf("""call NativeBrowserModule setMerchantData [{"savingsPercentage": 500, "isUpTo": true}, "tab-1"]""", "wait 100"))
        // With isUpTo true, 500 is expected to read as "Up to 5% back", using the "Up to" pattern
        // from the setup's translations, in exactly one shown view.
        assertEquals(1, text("Up to 5% back").size)
    }

    @Test
    fun aBackgroundTabsNewHostDoesNotReachTheTopBar() {
        host.run(listOf(
            """call NativeBrowserModule loadUrl ["https://shop.example/", "tab-1", null, null]""", "wait 200",
            "page 0 started https://shop.example/", "page 0 finished https://shop.example/",
            """call NativeBrowserModule presentEngineInstance ["tab-2", true, null]""", "wait 200",
            "page 1 started https://news.example/", "page 1 finished https://news.example/",
            """call NativeBrowserModule presentEngineInstance ["tab-1", true, null]""", "wait 200",
            // tab-2, now in the background, goes to another host
            "page 1 started https://blog.example/", "wait 200",
        ))
        // tab-2's pages still load in the background, but the top bar keeps following tab-1, the
        // tab presented last.
        assertTrue("the top bar shows the background tab's host", text("blog.example").isEmpty())
        assertTrue(text("shop.example").isNotEmpty())
    }

    @Test
    fun theBottomBarShowsTheActiveCardAndThePinnedPanelsCloseButton() {
        host.run(listOf("""call NativeBrowserModule setBottomBarActiveCard ["OneCard_Yellow", "Ready"]""", "wait 500"))
        // The active card's button and its label, "Ready", show on the bottom bar.
        assertTrue(id("browser_bottom_bar_one_card_button").isShown)
        assertEquals(1, text("Ready").size)
        host.run(listOf("""call NativeBrowserModule presentPinnedPanel ["panel-1", true, false]""", "wait 500"))
        assertNotNull(screen.findViewWithTag<View>("KlarnaPinnedPanelView"))
        // While a pinned panel is presented, the close button shows; hiding the panel brings the
        // card button back.
        assertTrue(id("browser_bottom_bar_close_button").isShown)
        host.run(listOf("call NativeBrowserModule hidePinnedPanel [true]", "wait 600"))
        assertFalse(id("browser_bottom_bar_close_button").isShown)
        assertTrue(id("browser_bottom_bar_one_card_button").isShown)
    }

    @Test
    fun thePinnedBottomSheetShowsAndHides() {
        host.run(listOf("""call NativeBrowserModule presentPinnedPanel ["sheet-1", false, true]""", "wait 200"))
        assertNotNull(screen.findViewWithTag<View>("KlarnaBottomSheetView"))
        host.run(listOf("call NativeBrowserModule hidePinnedPanel [false]", "wait 200"))
        // Once hidden, the sheet is gone from the view tree, not just invisible.
        assertNull(screen.findViewWithTag<View>("KlarnaBottomSheetView"))
    }

    /** A frame of the screen (the intro's motion runs as it is drawn). */
    private fun frame() = screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))

    @Test
    fun theTutorialShowsTheIntroThenItsSteps() {
        host.run(listOf("call NativeBrowserModule presentBrowserTutorial", "wait 200"))
        assertNotNull(shown("BrowserIntroView"))
        assertEquals(1, text("Welcome to the browser").size)
        host.run(listOf("click Show me how", "wait 400"))
        // Three drawn frames, each followed by a wait, give the intro time to finish leaving
        // before the tutorial is checked.
        repeat(3) { frame(); host.run(listOf("wait 400")) }
        assertNull(shown("BrowserIntroView"))
        assertNotNull(shown("TutorialView"))
        assertEquals(1, text("Type a store or an address.").size)
        // The next button moves the tutorial on to its second step.
        host.run(listOf("click browser_tutorial_next_button", "wait 500"))
        assertEquals(1, text("Check the cashback for this site.").size)
    }

    @Test
    fun theIntroShowsOverTheTabsOverviewAndTheEngine() {
        // The third argument names an overlay to show; "browserIntro" shows the intro over the
        // tabs overview.
        host.run(listOf("""call NativeBrowserModule presentTabsOverview ["tab-1", true, "browserIntro"]""", "wait 300"))
        assertNotNull(shown("BrowserIntroView"))
        host.run(listOf("click Continue to website", "wait 200"))
        assertNull(shown("BrowserIntroView"))
        // An overlay name that is not known shows no intro.
        host.run(listOf("""call NativeBrowserModule presentEngineInstance ["tab-1", true, "noSuchOverlay"]""", "wait 200"))
        assertNull(shown("BrowserIntroView"))
        host.run(listOf("""call NativeBrowserModule presentEngineInstance ["tab-1", true, "browserIntro"]""", "wait 200"))
        assertNotNull(shown("BrowserIntroView"))
    }
}
