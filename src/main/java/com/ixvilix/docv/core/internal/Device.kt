/*
 * Collects device and app facts for reporting: fields from Build, the package name and a screen
 * size string. Context and logger are injected lazily, so a Device can be built early, but its
 * methods need the registry to hold both by the time they run. additional() joins the fields as
 * comma-separated key:value pairs, such as "version:14,api_level:34,build:X,resolution:1080x2340".
 * The resolution is left empty if the screen lookup throws.
 */
package com.ixvilix.docv.core.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

class Device () {

    private val contextLazy = Injection.External.inject(Context::class)
    private val context: Context get() = contextLazy.value

    private val loggerLazy = Injection.External.inject(ILogger::class)
    private val logger: ILogger get() = loggerLazy.value

    @SuppressLint("HardwareIds")
    fun additional(): String {
        return ("version:${Build.VERSION.RELEASE}," +
                "api_level:${Build.VERSION.SDK_INT}," +
                "build:${Build.ID}," +
                "resolution:${screenResolutionOrEmpty(context)}")
    }

    fun clientId(): String {
        return context.packageName
    }

    fun manufacture(): String {
        // Build fields arrive as platform types and can be null, hence the fallback text here and
        // in model() and software().
        return Build.MANUFACTURER ?: "Android Manufacturer"
    }

    fun model(): String {
        return Build.MODEL ?: "Android Model"
    }

    fun platform(): String {
        return "GOOGLE"
    }

    fun software(): String {
        return Build.VERSION.RELEASE ?: "0"
    }

    fun source(): String {
        return "google"
    }

    /**
     * Any exception is logged at debug level and turned into an empty string, so additional()
     * never fails over the screen size.
     */
    private fun screenResolutionOrEmpty(context: Context): String {
        try {
            return screenResolution(context)
        } catch (exception: Exception) {
            logger.debug { "Error getting the screen size: ${exception.message}" }
        }
        return ""
    }

    private fun screenResolution(context: Context): String {
        val size = Point()
        val display: Display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplay(0)
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        size.x = displayMetrics.widthPixels
        size.y = displayMetrics.heightPixels
        val w: Int
        val h: Int
        val rotation = display.rotation
        // Display metrics follow the current orientation, so on a 90 or 270 rotation the sides are
        // swapped back; metrics of 2340x1080 then give "1080x2340".
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            w = size.y
            h = size.x
        } else {
            w = size.x
            h = size.y
        }
        return "${w}x${h}"
    }

}
