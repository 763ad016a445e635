package com.selviren.klarnabrowser.ui.ext

import android.content.Context
import android.util.DisplayMetrics

/**
 * Density pixels -> Pixels conversion
 */
fun Float.convertDpToPixel(context: Context): Float =
    this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

/** The same conversion, called with the dp value as its first argument. */
@JvmName("convertDpValueToPixel")
fun convertDpToPixel(dp: Float, context: Context): Float = dp.convertDpToPixel(context)

/** The status bar's height in pixels (0 where the system has no such dimension). */
fun getStatusBarHeightPx(context: Context): Int =
    context.resources.getIdentifier("status_bar_height", "dimen", "android")
        .takeIf { it != 0 }?.let { context.resources.getDimensionPixelSize(it) } ?: 0
