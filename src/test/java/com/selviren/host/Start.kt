package com.selviren.host

import com.selviren.browserbff.BrowserBffServer
import com.ixvilix.CaptureServer
import com.selviren.engagement.BrazeServer
import com.selviren.engagement.MParticleServer
import com.selviren.ota.UpdateServer
import com.selviren.placements.PlacementsServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: starts the app under Robolectric and plays the JavaScript side from a script
 * (-Dscript=FILE, default src/test/resources/start.script). See JsHost.run for the commands.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val path = System.getProperty("script") ?: "src/test/resources/start.script"
        val file = File(path).takeIf { it.isAbsolute } ?: File(root, path)
        FakeAndroidKeyStore.install()
        // -Dota.bundles=DIR starts the update server (stubs/) on localhost and points the updater at it
        System.getProperty("ota.bundles")?.let { System.setProperty("ota.port", "${UpdateServer.start(File(root, it), 0).address.port}") }
        // -Dbrowser.bff=FILE starts the browser's back end (stubs/) on localhost with the data of FILE: ${browser.bff.port} in the script
        // and a back end that takes each request and never answers: ${browser.bff.silent.port}
        System.getProperty("browser.bff")?.let {
            System.setProperty("browser.bff.port", "${BrowserBffServer.start(File(root, it), 0).address.port}")
            silentBackEnd = java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress()).also { s -> System.setProperty("browser.bff.silent.port", "${s.localPort}") }
        }
        // -Dplacements.experiences=DIR starts the placements API stand-in (stubs/) on localhost and points the SDK at it
        System.getProperty("placements.experiences")?.let { System.setProperty("placements.url", PlacementsServer.start(File(root, it), 0).url()) }
        // -Dpage.site=DIR serves the folder over HTTPS on localhost, for the app's WebViews (page fetch)
        System.getProperty("page.site")?.let { SiteServer.start(File(root, it)) }
        // -Dcapture.shortcodes=CODE,... starts the capture back end's stand-in (stubs/), knowing these short codes
        System.getProperty("capture.shortcodes")?.let { startCaptureServer(it.split(",")) }
        JsHost(baseDir = root).run(file.readLines())
    }

    companion object {
        /** Open while the run lasts; nothing accepts its connections. */
        private var silentBackEnd: java.net.ServerSocket? = null

        // Maven runs the tests in app/; paths in the command and the script are the project's
        val root = if (File("sources.txt").exists()) File("..") else File(".")

        /** Starts the Braze stand-in with the content cards of [cards] (and in-app messages of [messages]) and the mParticle stand-in, and points the app at them. */
        fun startEngagementServers(cards: File, messages: File? = null): Pair<BrazeServer, MParticleServer> {
            val braze = BrazeServer.start(cards, messages, 0)
            val mParticle = MParticleServer.start(0)
            System.setProperty("braze.endpoint", braze.endpoint())
            System.setProperty("mparticle.port", "${mParticle.port()}")
            System.setProperty("mparticle.certificate", mParticle.certificate())
            return braze to mParticle
        }

        /** Starts the capture back end's stand-in where the app's res/raw/config points the capture SDK (sdkHost). */
        fun startCaptureServer(shortCodes: List<String>): CaptureServer {
            val config = java.util.Properties().apply { File(root, "src/main/res/raw/config").inputStream().use { load(it) } }
            return CaptureServer.start(java.net.URI(config.getProperty("sdkHost")).port, shortCodes)
        }

        // -Dengagement.cards=FILE (and -Dengagement.messages=FILE) starts them before the app starts
        @JvmStatic
        @BeforeClass
        fun engagementServers() {
            System.getProperty("engagement.cards")?.let { startEngagementServers(File(root, it), System.getProperty("engagement.messages")?.let { m -> File(root, m) }) }
        }
    }
}
