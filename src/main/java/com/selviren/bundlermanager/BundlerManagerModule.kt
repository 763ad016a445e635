/*
 * Exposes to React Native JavaScript, under the name KLBundlerManager, reading and changing the
 * development server host kept in PackagerConnectionSettings and probing whether a server at a
 * given host and port reports itself running. Changing the host saves it, resolves the promise,
 * then relaunches the main activity and ends the process so the app starts again against the new
 * host. The availability probe runs off the main thread and hands its answer back on the main
 * looper.
 */
package com.selviren.bundlermanager

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.packagerconnection.PackagerConnectionSettings
import com.fullstory.FS
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BundlerManagerModule(private val reactContext: ReactApplicationContext) :
	ReactContextBaseJavaModule(reactContext) {

  /**
   * Holds the debug server host that getCurrentBundlerUrl reads and setBundlerUrl writes.
   */
  private val mPackagerConnectionSettings = PackagerConnectionSettings(reactContext);
  /**
   * One worker thread runs every availability probe, so overlapping calls queue behind one another
   * instead of running in parallel.
   */
  private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
  private val handler = Handler(Looper.getMainLooper())

  override fun getName(): String = MODULE_NAME

  companion object {
    const val MODULE_NAME = "KLBundlerManager"
  }

  @ReactMethod
  fun getCurrentBundlerUrl(promise: Promise) {
    var debugServerHost = mPackagerConnectionSettings.debugServerHost;
    promise.resolve(debugServerHost)
  }

  @ReactMethod
  fun setBundlerUrl(hostPort: String, promise: Promise) {
    var debugServerHost = hostPort;
    mPackagerConnectionSettings.debugServerHost = debugServerHost;
    promise.resolve(debugServerHost)
    // The promise is resolved first because restartApp ends the process with exit(0), so nothing
    // after that call runs.
    restartApp()
  }

  @ReactMethod
  fun isBundlerAvailable(hostPort: String, promise: Promise) {
    executorService.execute {
      var isRunning = false
      var httpConn: HttpURLConnection? = null
      var resultBuffer: BufferedReader? = null
      try {
        // hostPort must carry no scheme, since the request always goes over plain HTTP to its
        // /status path.
        val url = URL("http://$hostPort/status")
        httpConn = FS.urlconnection_wrapInstance(url.openConnection()) as HttpURLConnection
        httpConn.readTimeout = 10 * 1000
        httpConn.connectTimeout = 15 * 1000
        httpConn.requestMethod = "GET"
        httpConn.connect()

        val input = httpConn.inputStream
        resultBuffer = BufferedReader(InputStreamReader(input))
        var line = resultBuffer.readLine()
        while (line != null) {
          // A server counts as running only if some line of the body contains this marker; any
          // other body or any exception leaves isRunning false.
          if (line.contains("packager-status:running")) {
            isRunning = true
            break
          }
          line = resultBuffer.readLine()
        }
        resultBuffer.close()
      } catch (e: Exception) {
        // An unreachable bundler is reported as not running
      } finally {
        try {
          resultBuffer?.close()
        } catch (e: Exception) {
        }
        httpConn?.disconnect()
        // Resolving inside finally settles the promise exactly once, whether the request succeeded
        // or threw.
        handler.post {
          promise.resolve(isRunning)
        }
      }
    }
  }

  private fun restartApp() {
    val pm: PackageManager = reactContext.packageManager
    val intent = pm.getLaunchIntentForPackage(reactContext.packageName)
    // The !! throws if the package has no launch intent; makeRestartActivityTask clears the task
    // so the launch activity starts fresh.
    val mainIntent = Intent.makeRestartActivityTask(intent!!.component)
    mainIntent.setPackage(reactContext.packageName)
    reactContext.startActivity(mainIntent)
    Runtime.getRuntime().exit(0)
  }
}
