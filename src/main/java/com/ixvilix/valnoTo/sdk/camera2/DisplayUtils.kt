/*
 * Reads the display rotation from the context, picking the API by platform level, and derives a
 * portrait check from it.
 */
package com.ixvilix.valnoTo.sdk.camera2

import android.content.Context
import android.os.Build
import android.view.Surface
import android.view.WindowManager

object DisplayUtils {

    fun getDisplayRotation(context: Context): Int {
        // When no display or window manager is available the result falls back to 0, which
        // isPortrait then reports as portrait.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use the new API for Android 11 (R) and above
            context.display?.rotation ?: 0
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation ?: 0
        }
    }

    fun isPortrait(context: Context): Boolean {
        // 0 and 180 degree rotations are treated as portrait
        val rotation = getDisplayRotation(context)
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
    }
}
