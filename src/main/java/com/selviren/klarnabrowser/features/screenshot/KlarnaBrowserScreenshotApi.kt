/*
 * Captures browser content as JPEG files under the app cache and returns their paths relative to
 * the cache directory. takeScreenshot renders a given view at a density-scaled size.
 * takeAsyncScreenshot runs that on the IO dispatcher, then passes the result to every registered
 * observer on the main thread. captureFullPage draws an engine's captured picture into a bitmap
 * whose height can be capped. All three paths write through writeBitmapToTempFile, which turns any
 * failure into a null path.
 */
package com.selviren.klarnabrowser.features.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.utils.ViewScreenshot

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KlarnaBrowserScreenshotApi(
    context: Context,
    val engineRegistry: EngineRegistry,
) {
    /**
     * Converts the requested width and height into pixels; for example, 360 at density 3.0 becomes
     * 1080.
     */
    private val displayDensity = context.resources.displayMetrics.density
    private val cacheDir = context.cacheDir

    private var viewScreenshot: ViewScreenshot = ViewScreenshot()

    private val browserModuleMainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private val browserScreenshotObservers = ArrayList<BrowserScreenshotObserver>()

    suspend fun takeScreenshot(
        engineId: String,
        screenshotView: View,
        width: Int,
        height: Int,
        quality: Float,
    ): String? {
        // Quality runs from 0 to 1 and becomes a JPEG quality from 0 to 100: 0.8 gives 80, 1.5 is
        // clamped to 100, and -0.2 to 0.
        val imageQualityInt = (quality * 100).toInt().coerceAtLeast(0).coerceAtMost(100)
        val bitmap = viewScreenshot.capture(
            screenshotView,
            (width * displayDensity).toInt(),
            (height * displayDensity).toInt(),
        )
        return writeBitmapToTempFile(bitmap, imageQualityInt, "engine-screenshot-$engineId")
    }

    fun takeAsyncScreenshot(
        engineId: String,
        screenshotView: View,
        width: Int,
        height: Int,
        quality: Float,
    ) {
        // The capture runs on IO, but observers are called back on the main thread.
        browserModuleMainScope.launch {
            val screenshotFile = withContext(Dispatchers.IO) {
                takeScreenshot(engineId, screenshotView, width, height, quality)
            }

            // Observers are called in the order they were added and also receive a null path when
            // the write failed.
            browserScreenshotObservers.forEach { browserScreenshotObserver ->
                browserScreenshotObserver.onScreenshotTaken(engineId, screenshotFile)
            }
        }
    }

    fun addBrowserScreenshotObserver(browserScreenshotObserver: BrowserScreenshotObserver) {
        browserScreenshotObservers.add(browserScreenshotObserver)
    }

    fun release() {
        viewScreenshot.release()
    }

    private fun writeBitmapToTempFile(
        bitmap: Bitmap,
        imageQuality: Int,
        prefix: String,
    ): String? = try {
        // All files go to cacheDir/storedScreenshots, which is created on first use.
        val dir = File(cacheDir, "storedScreenshots")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // createTempFile puts a unique part between the prefix and ".jpg", so repeated captures of
        // one engine do not overwrite each other.
        val file = File.createTempFile(prefix, ".jpg", dir)
        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, outputStream)
        }
        "storedScreenshots/" + file.name
    } catch (t: Throwable) {
        // Any Throwable is logged and becomes a null result.
        KlarnaLogger.e(t, "Can't write bitmap to temporary file.")
        null
    }

    fun captureFullPage(engineId: String, maxHeight: Int, quality: Float, scale: Float): String? {
        // Throws for an unknown engine id instead of returning null.
        val engine = engineRegistry.getEngine(engineId) ?: throw IllegalArgumentException("Engine $engineId doesn't exist")
        val imageQualityInt = (quality * 100).toInt().coerceAtLeast(0).coerceAtMost(100)
        KlarnaLogger.d("Capture page picture")
        KlarnaLogger.v("Scaling capture with $scale")
        val startTime = System.currentTimeMillis()
        val picture = engine.capture()
        val pictureWidth = (picture.width * scale).toInt()
        val pictureHeight = (picture.height * scale).toInt()
        // A maxHeight of zero or less means no cap. For example, a 1000x5000 picture at scale 0.5
        // gives 500x2500, and with maxHeight 2000 the bitmap is 500x2000.
        val bitmapHeight = if (maxHeight > 0) pictureHeight.coerceAtMost(maxHeight) else pictureHeight
        KlarnaLogger.v("Capturing took ${System.currentTimeMillis() - startTime} ms")
        val bitmap = Bitmap.createBitmap(pictureWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The picture is drawn into its full scaled rectangle, so anything below bitmapHeight is
        // cut off rather than shrunk.
        canvas.drawPicture(picture, Rect(0, 0, pictureWidth, pictureHeight))
        return writeBitmapToTempFile(bitmap, imageQualityInt, "engine-fullpage-$engineId-${pictureWidth}x$bitmapHeight-")
    }
}
