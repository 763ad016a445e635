package com.selviren.host

import com.selviren.ota.UpdateServer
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
        // Maven runs the tests in app/; paths in the command and the script are the project's
        val root = if (File("sources.txt").exists()) File("..") else File(".")
        val path = System.getProperty("script") ?: "src/test/resources/start.script"
        val file = File(path).takeIf { it.isAbsolute } ?: File(root, path)
        FakeAndroidKeyStore.install()
        // -Dota.bundles=DIR starts the update server (stubs/) on localhost and points the updater at it
        System.getProperty("ota.bundles")?.let { System.setProperty("ota.port", "${UpdateServer.start(File(root, it), 0).address.port}") }
        JsHost(baseDir = root).run(file.readLines())
    }
}
