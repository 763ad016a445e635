package com.selviren.bundlermanager

import com.selviren.host.JsHost
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BundlerManagerTest {
    /** A bundler that answers its status is available and, once set, is the app's bundler after the restart; an unreachable one is not available. */
    @Test
    fun setsAndChecksTheBundler() {
        // what a running bundler answers at /status
        val bundler = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/status") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("packager-status:running".toByteArray()) } }
            start()
        }
        try {
            val url = "localhost:${bundler.address.port}"
            val host = JsHost()
            host.call("KLBundlerManager", "isBundlerAvailable", JSONArray(listOf(url)))
            host.call("KLBundlerManager", "isBundlerAvailable", JSONArray(listOf("localhost:1")))
            host.call("KLBundlerManager", "setBundlerUrl", JSONArray(listOf(url)))
            // the app has ended its process to restart: a new start reads the bundler it stored
            val restarted = JsHost()
            restarted.call("KLBundlerManager", "getCurrentBundlerUrl")
            assertEquals(
                listOf("isBundlerAvailable resolve true", "isBundlerAvailable resolve false", "setBundlerUrl resolve \"$url\"", "process exit(0)"),
                host.lines.filter { !it.startsWith("event") }.map { it.substringAfter("KLBundlerManager.") },
            )
            assertEquals("-> KLBundlerManager.getCurrentBundlerUrl resolve \"$url\"", restarted.lines.last())
        } finally {
            bundler.stop(0)
        }
    }
}
