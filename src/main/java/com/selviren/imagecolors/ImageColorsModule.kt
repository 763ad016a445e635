/*
 * Extracts colors from an image for React Native JavaScript: getColors decodes a bitmap from a
 * base64 data URI or downloads it from a URL with optional request headers, then returns hex
 * strings for a sparse average color and seven Palette swatches. Work runs in a coroutine on the
 * IO dispatcher under a SupervisorJob, so one failed request does not cancel the others. The
 * average comes from calculateAverageColor, which reads the bitmap in strips up to 500 pixels wide
 * and samples every pixelSpacing-th entry. Failures before a bitmap exists reject the promise,
 * while a Palette failure resolves with every swatch set to the normalized fallback color.
 */
package com.selviren.imagecolors

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.webkit.URLUtil
import androidx.palette.graphics.Palette
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.fullstory.FS
import io.sentry.android.core.SentryLogcatAdapter
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URI
import java.net.URLConnection
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ImageColorsModule(val reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    override fun getName() = MODULE_NAME

    private val service = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // This performs a sparse average by only reading a subset of the image.
    @Suppress("NestedBlockDepth")
    private fun calculateAverageColor(bitmap: Bitmap, pixelSpacing: Int): Int {
        var R = 0
        var G = 0
        var B = 0
        // Long totals keep the per-channel sums of many 0 to 255 samples from overflowing an Int.
        var redBucket = 0L
        var greenBucket = 0L
        var blueBucket = 0L
        var pixelCount = 0.toLong()
        val width = bitmap.width
        val height = bitmap.height
        // Strip rows are stored with a stride of 500 entries, so the buffer has 500 slots per
        // image row even when the last strip is narrower.
        val sparseStep = 500 * bitmap.height

        // Example: width 1200 gives ceil(2.4) = 3 strips starting at x = 0, 500 and 1000, the last
        // only 200 columns wide.
        val iterationCount: Int = ceil(width.toDouble()/500).toInt()

        repeat(iterationCount) { i ->
            val sparse = IntArray(sparseStep)

            var x = (i * 500)

            val maxX = min(width, (x + 500))

            val colX = maxX - x

            bitmap.getPixels(sparse, 0, 500, x, 0, colX, height)

            val max = sparse.size-1

            // Sampling walks the flattened strip buffer, so index y is row y / 500 and column y %
            // 500; pixelSpacing must be positive, since step throws IllegalArgumentException
            // otherwise, which getColors passes to handleError.
            val sparseArray = (0..max step pixelSpacing).iterator()

            sparseArray.forEach { y ->
                // Columns past the end of this strip hold no image pixels
                if (y % 500 >= colX) return@forEach
                val c: Int = sparse[y]
                R = Color.red(c)
                G = Color.green(c)
                B = Color.blue(c)
                redBucket += R
                greenBucket += G
                blueBucket += B
                pixelCount++
            }

        }

        // A bitmap with zero width or height samples nothing and yields opaque black.
        return if (pixelCount == 0.toLong()) {
            Color.BLACK
        } else {
            // Integer division truncates, so red samples 10 and 11 average to 10.
            Color.rgb((redBucket / pixelCount).toInt(), (greenBucket / pixelCount).toInt(), (blueBucket / pixelCount).toInt())
        }
    }

    private fun parseFallbackColor(hex: String): String {
        // A three-digit form such as "#abc" is widened to "#aabbcc"; anything else throws
        // IllegalArgumentException, which rejects the promise.
        val regex = Regex("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
        if (!regex.matches(hex)) {
            throw IllegalArgumentException("Invalid fallback hex color. Must be in the format #ffffff or #fff")
        }
        if (hex.length == 7) {
            return hex
        }
        val r = hex[1]
        val g = hex[2]
        val b = hex[3]
        return "#$r$r$g$g$b$b"
    }

    private fun getHex(rgb: Int): String {
        // Masking drops the alpha byte, so an opaque 0xFF336699 becomes "#336699".
        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF and rgb)
    }

    private fun handleError(promise: Promise, err: Exception) {
        val message = err.message
        SentryLogcatAdapter.e("ImageColorsModule", message, err);
        promise.reject(MODULE_NAME, err.message, err)
    }

    @ReactMethod
    fun getColors(uri: String, config: ReadableMap, promise: Promise) {
        service.launch {
            try {
                var bitmap: Bitmap? = null
                val fallback = config.getString("fallback") ?: "#000000"
                val fallbackHex = parseFallbackColor(fallback)
                val fallbackColor: Int = Color.parseColor(fallbackHex)

                // This is a Data URI (eg: data:image/png;base64)
                if (uri.startsWith("data:image")) {
                    // Only the text between the first comma and any second one is decoded; with no
                    // comma, indexing throws and the final catch rejects the promise.
                    val base64Data = uri.split(",")[1]
                    val data = Base64.decode(base64Data, Base64.DEFAULT)
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                }

                // This is a URL.
                if (URLUtil.isValidUrl(uri)) {
                    val url = URI(uri).toURL()
                    val urlConn: URLConnection = FS.urlconnection_wrapInstance(url.openConnection())

                    // support request headers which can be required by some web servers when
                    // downloading the image.
                    if (config.hasKey("headers")) {
                        val headers = config.getMap("headers")
                        val iter: ReadableMapKeySetIterator? = headers?.keySetIterator()

                        while (iter != null && iter.hasNextKey()) {
                            val key = iter.nextKey()
                            // headers cannot be null here, because iter is non-null only when
                            // headers is.
                            urlConn.setRequestProperty(key, headers!!.getString(key))
                        }
                    }

                    var input: InputStream = urlConn.inputStream
                    // use closes the stream even if decoding throws; decodeStream returns null for
                    // data it cannot decode, and the null check below turns that into a rejection.
                    bitmap = input.use { BitmapFactory.decodeStream(it) }
                }

                //Throw error if bitmap is still null.
                if (bitmap == null) {
                    throw IllegalStateException("Failed to get image")
                }

                val paletteBuilder = Palette.Builder(bitmap)

                val result = mutableMapOf<String, Any>()

                // pixelSpacing is read from config on every call and controls how sparse the
                // average is.
                result["average"] = getHex(calculateAverageColor(bitmap, config.getInt("pixelSpacing")))
                result["platform"] = "android"

                try {
                  val palette = paletteBuilder.generate()
                  // Each getter returns fallbackColor when Palette found no such swatch, so all
                  // seven keys are filled on success too.
                  result["dominant"] = getHex(palette.getDominantColor(fallbackColor))
                  result["vibrant"] = getHex(palette.getVibrantColor(fallbackColor))
                  result["darkVibrant"] = getHex(palette.getDarkVibrantColor(fallbackColor))
                  result["lightVibrant"] = getHex(palette.getLightVibrantColor(fallbackColor))
                  result["muted"] = getHex(palette.getMutedColor(fallbackColor))
                  result["darkMuted"] = getHex(palette.getDarkMutedColor(fallbackColor))
                  result["lightMuted"] = getHex(palette.getLightMutedColor(fallbackColor))

                  promise.resolve(Arguments.makeNativeMap(result))
                } catch(e: Exception) {
                  // If generating the palette throws, the average stays computed and the promise
                  // still resolves, with the fallback hex for every swatch.
                  result["dominant"] = fallbackHex
                  result["vibrant"] = fallbackHex
                  result["darkVibrant"] = fallbackHex
                  result["lightVibrant"] = fallbackHex
                  result["muted"] = fallbackHex
                  result["darkMuted"] = fallbackHex
                  result["lightMuted"] = fallbackHex

                  SentryLogcatAdapter.e("ImageColorsModule", "Error while deriving the colors", e);
                  promise.resolve(Arguments.makeNativeMap(result))
                }
            } catch (err: MalformedURLException) {
                // A malformed URL is reported with a fixed message instead of the exception's own.
                handleError(promise, Exception("Invalid URL"))
            } catch (err: IllegalArgumentException) {
                handleError(promise, err)
            } catch (err: IllegalStateException) {
                handleError(promise, err)
            } catch (err: Exception) {
                handleError(promise, err)
            }
        }
    }

    companion object {
        const val MODULE_NAME = "ImageColorsModule"
    }
}
