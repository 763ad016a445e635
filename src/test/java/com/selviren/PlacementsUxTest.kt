/*
 * Renders experience responses from JSON files through the host's layout script command. It checks
 * what the host logs: image requests, layout state events, and the signals sent, with their
 * sessionId and parentGuid. Taps pick buttons by their text, and each tap moves to the next offer
 * or ends the layout. A layout whose link was opened completes when the app comes back to the
 * foreground. The last test calls the image loader strategy directly with a data URI, outside the
 * script.
 */
package com.selviren

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.selviren.host.JsHost
import com.selviren.host.Start
import com.raltetia.roktux.imagehandler.ImageLoaderStrategy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Base64

/** The placements renderer (roktux) as a host screen embeds it: RoktLayoutView with an experience response. */
@RunWith(RobolectricTestRunner::class)
class PlacementsUxTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own started host.
     * Start.root is the directory the relative src/test paths resolve against.
     */
    private val host = JsHost(baseDir = Start.root).apply { start() }
    private val experience = "src/test/resources/placements-ux/experience.json"

    private fun run(vararg script: String) = host.run(script.toList())
    private fun has(text: String) = assertTrue("missing: $text\n" + host.lines.joinToString("\n"), host.lines.any { text in it })

    @Test
    fun layoutShowsOneOfferAfterAnotherAndClosesWhenDone() {
        // images load as the layout is drawn (png)
        run("app com.android.browser https", "layout $experience cart interceptor", "wait 1000", "png target/placements-ux-test.png", "wait 500")
        has("image server: GET /offer.png")
        has("/offer.png -> 200")
        has("ux LayoutReady(layoutId=plugin-1)")
        has(""""eventType":"SignalImpression","sessionId":"session-1","parentGuid":"slot-1"""")
        // Declining the first offer sends a response for its negative guid, and the second slot's
        // offer follows.
        run("layout tap No thanks", "wait 1000")
        has(""""eventType":"SignalResponse","sessionId":"session-1","parentGuid":"ro-guid-1-negative"""")
        has(""""parentGuid":"slot-2"""")
        run("layout tap Shop now")
        has("ux PositiveEngagement(layoutId=plugin-1)")
        has("opened https://shop.example/offer2")
        // Leaving for the opened page and coming back is what completes the layout after the
        // positive engagement.
        run("background", "foreground", "wait 1000")
        has("ux LayoutCompleted(layoutId=plugin-1)")
    }

    @Test
    fun eachLocationShowsItsOwnPluginsOffers() {
        // cart-bottom selects the location, so both taps are expected to answer with bottom- guids
        // from that plugin, all in session-2.
        run("layout src/test/resources/placements-ux/two-plugins.json cart-bottom", "wait 500", "layout tap Add mug", "layout tap Add guide")
        has(""""eventType":"SignalResponse","sessionId":"session-2","parentGuid":"bottom-ro-guid-1"""")
        has(""""eventType":"SignalResponse","sessionId":"session-2","parentGuid":"bottom-ro-guid-2"""")
    }

    @Test
    fun malformedResponseFailsAndUnknownOfferCompletes() {
        // An unreadable response fails with an empty layoutId. With offer=7 the same experience is
        // expected to complete rather than fail.
        run("layout src/test/resources/placements-ux/malformed.json cart loader", "wait 1000")
        has("ux LayoutFailure(layoutId=)")
        run("layout $experience cart loader offer=7", "wait 1000")
        has("ux LayoutCompleted(layoutId=plugin-1)")
    }

    @Test
    fun imageStrategyDecodesDataUris() {
        val png = File(Start.root, "src/test/resources/placements-ux/offer.png").readBytes()
        val loader = ImageLoaderStrategy(ImageLoader(host.app)).getImageLoader(host.app)
        val uri = "data:image/png;base64," + Base64.getEncoder().encodeToString(png)
        var result: ImageResult? = null
        val request = ImageRequest.Builder(host.app).data(uri)
            .listener(onSuccess = { _, it -> result = it }, onError = { _, it -> result = it }).build()
        loader.enqueue(request)
        // Polls at most 100 times, 50 ms each, so up to 5000 ms of host time. It stops as soon as
        // either listener has set result.
        repeat(100) { if (result == null) host.pass(50) }
        // Width 48 holds only for a SuccessResult decoded from the PNG. An error result fails the
        // cast, and the message prints it.
        assertTrue("$result", (result as? SuccessResult)?.drawable?.intrinsicWidth == 48)
    }
}
