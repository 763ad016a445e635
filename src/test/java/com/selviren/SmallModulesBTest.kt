/*
 * Exercises a set of small native modules through the host's script: constants, window brightness
 * and the secure flag, a bootstrap flag, analytics debouncing, translations, a code scanner check,
 * dropped-frame metrics and video identification. Every test makes its JsHost after installing the
 * fake Android key store. Most tests start the activity themselves, since some calls are made
 * before start on purpose, to check their behaviour with no activity or window. has compares whole
 * lines, unlike the substring checks elsewhere, so expected lines must be exact.
 */
package com.selviren

import android.Manifest
import android.view.WindowManager
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.reactnativenavigation.react.ReactNavigationWixBridge
import com.selviren.analytics.AnalyticsEvent
import com.selviren.analytics.EventType
import com.selviren.analytics.KlarnaAnalyticsTracker
import com.selviren.host.FakeAndroidKeyStore
import com.selviren.host.JsHost
import com.selviren.statusbarheight.dataStore
import com.selviren.translations.KlarnaTranslations
import com.selviren.translations.KlarnaTranslationsStore
import com.selviren.translations.TranslationId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The small native modules of part B, run through MainApplication's packages as JavaScript calls them. */
@RunWith(RobolectricTestRunner::class)
class SmallModulesBTest {
    private lateinit var host: JsHost

    @Before
    fun setUp() {
        // Installed before the host exists, so anything that reaches for the Android key store
        // while the host is built finds the fake one.
        FakeAndroidKeyStore.install()
        host = JsHost()
    }

    private fun run(vararg script: String) = host.run(script.toList())

    /**
     * Exact line equality: a trailing field or a different number format in the logged line fails
     * the check.
     */
    private fun has(line: String) = assertTrue("missing: $line\n" + host.lines.joinToString("\n"), line in host.lines)

    @Test
    fun constantsComeFromTheAppsState() {
        // with no activity yet, the status bar height is the one stored at an earlier start (px -> dp)
        runBlocking { host.app.dataStore.edit { it[intPreferencesKey("status_bar_height")] = 48 } }
        // StatusBarHeight's constants are read before start, so they can only come from the 48
        // stored above. It comes back as 48, which fits a density of 1. KLAConfig is read after
        // start.
        run("constants StatusBarHeight", "start", "constants KLAConfig")
        has("StatusBarHeight constants {\"currentHeight\":48}")
        assertTrue(host.lines.any { it.startsWith("KLAConfig constants") && "\"SENTRY_ENV\":\"pink\"" in it })
    }

    @Test
    fun brightnessAndSecureFlagChangeTheActivitysWindow() {
        // before start there is no window: the calls change nothing and still resolve
        run("call ScreenBrightnessManager setBrightness [0.5, false]", "call SecureScreenModule addSecureScreenFlag")
        has("-> SecureScreenModule.addSecureScreenFlag resolve null")
        // start() gives the activity, and its window is kept so the same attributes can be read
        // after each later call.
        val window = host.start().window
        run("call ScreenBrightnessManager setBrightness [0.25, true]", "call SecureScreenModule addSecureScreenFlag")
        assertEquals(0.25f, window.attributes.screenBrightness)
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        run("call ScreenBrightnessManager restorePreviousBrightness [false]", "call SecureScreenModule clearSecureScreenFlag")
        // -1f is BRIGHTNESS_OVERRIDE_NONE, so restoring hands brightness back to the system
        // setting; clearing the flag takes FLAG_SECURE off again.
        assertEquals(-1f, window.attributes.screenBrightness)
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Test
    fun bootstrapFlagIsReadAtTheNextStartAndExitEndsTheProcess() {
        // The constant read before the call still says false. The true set by the call is expected
        // in ReactNavigationWixBridge only after start.
        run("constants SCCCoreNativeModule", "call SCCCoreNativeModule setIsModernBootstrapEnabled [true]", "start")
        has("SCCCoreNativeModule constants {\"featureFlags\":{\"isModernBootstrapEnabled\":false}}")
        assertTrue(ReactNavigationWixBridge.isModernBootstrapEnabled)
        run("call SCCCoreNativeModule exit")
        has("process killed")
    }

    @Test
    fun trackedEventReachesJavaScriptOnceDebounced() {
        // Builds page_visit events that differ only in screen, so the one line sent shows which of
        // the two calls was kept.
        fun event(screen: String) = object : AnalyticsEvent {
            override val name = "page_visit"
            override val description = "A page was shown"
            override val type = EventType.NAVIGATION
            override val purposes = listOf("reporting")
            override val feature = "browser"
            override val properties = mapOf<String, Any>("screen" to screen)
            override val propertiesMap = mapOf<String, Any>("name" to name, "screen" to screen)
        }
        run("start")
        val tracker = KlarnaAnalyticsTracker(host.context)
        // the same event twice within the interval: only the last one is sent
        tracker.track(event("home"), 50)
        tracker.track(event("cart"), 50)
        // A predicate that never holds makes this a plain 2000 ms wait, far past the 50 ms
        // interval, so a second send would have time to appear.
        host.waitFor(2000) { false }
        assertEquals(listOf("event GlobalAnalyticsEvent {\"name\":\"page_visit\",\"screen\":\"cart\"}"),
            host.lines.filter { it.startsWith("event GlobalAnalyticsEvent") })
    }

    @Test
    fun translationsAndTheStoredLocale() {
        val translations = KlarnaTranslations(host.app)
        translations.addTranslations(mapOf(TranslationId.BROWSER_TABS_OVERVIEW_DONE to "Done {count}"))
        // {count} in the added text is filled from the map. An id with no added translation gives
        // null.
        assertEquals("Done 3", translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_DONE, mapOf("count" to "3")))
        assertNull(translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_EXIT, mapOf("count" to "3")))
        assertEquals("shop.example wants to use your camera.",
            translations.getString(com.selviren.translations.R.string.browser_permission_permissionMessageCamera, "shop.example"))
        KlarnaTranslationsStore(host.app).setLocale("de-DE")
        // Each read uses a new store and polls until the locale shows, since the write may land
        // after setLocale returns.
        host.waitFor { KlarnaTranslationsStore(host.app).getLocale() == "de-DE" }
        assertEquals("de-DE", KlarnaTranslationsStore(host.app).getLocale())
    }

    @Test
    fun codeScannerModelIsAvailable() {
        run("start", "call CodeScanner checkModelAvailability")
        has("-> CodeScanner.checkModelAvailability resolve true")
    }

    @Test
    fun droppedFramesAreCountedResetAndStopped() {
        fun metrics(): Pair<Int, Int> {
            run("call KlarnaPerformanceModule getDroppedFrameMetrics")
            // The last line is the resolve of that call, and its JSON holds frames and
            // droppedFrame.
            val m = org.json.JSONObject(host.lines.last().substringAfter("resolve "))
            return m.getInt("frames") to m.getInt("droppedFrame")
        }
        run("start", "wait 500")
        val (frames, dropped) = metrics()
        // Half a second on an idle main thread gives more than five frames and none dropped.
        assertTrue("$frames frames", frames > 5)
        assertEquals(0, dropped)
        // the main thread busy for 100 ms: the next frame comes five frames late
        android.os.Handler(android.os.Looper.getMainLooper()).post { android.os.SystemClock.sleep(100) }
        run("wait 50")
        // Just after the 100 ms sleep, at least five frames are expected to count as dropped.
        assertTrue(metrics().second >= 5)
        run("call KlarnaPerformanceModule resetDroppedFrame")
        // Reset sets both counters to zero.
        assertEquals(0 to 0, metrics())
        run("call KlarnaPerformanceModule stopDroppedFrame", "wait 100")
        // After stop, at most one more frame is counted during a further 100 ms.
        assertTrue(metrics().first <= 1)
    }

    @Test
    fun videoIdentRunsThroughTheSdkAfterThePermissionAnswer() {
        // Three idents in order. The first is granted and ends with Done. The second has an empty
        // token and fails before any UI. The third is cancelled by the user.
        run("start", "call RNIdnowModule startVideoIdent [\"TST-KZRPA\", {\"preferredLocale\": \"de\"}]",
            "permission grant", "click Done",
            "call RNIdnowModule startVideoIdent [\"\", {}]",
            "call RNIdnowModule startVideoIdent [\"TST-KZRPB\", {}]", "click Cancel")
        has("-> RNIdnowModule.startVideoIdent resolve \"SUCCESS\"")
        has("-> RNIdnowModule.startVideoIdent reject ERROR_FAILED_TO_SHOW_IDNOW_UI transaction token must not be empty " +
            "(IllegalArgumentException: transaction token must not be empty)")
        has("-> RNIdnowModule.startVideoIdent reject CANCELED Ident was canceled")
        assertFalse(host.lines.any { "ERROR_BLUETOOTH_PERMISSION_DENIED" in it })
        // The first permission request includes BLUETOOTH_CONNECT; it was granted, so no denial
        // error may appear.
        assertTrue(Manifest.permission.BLUETOOTH_CONNECT in host.lines.first { it.startsWith("permission ") })
    }
}
