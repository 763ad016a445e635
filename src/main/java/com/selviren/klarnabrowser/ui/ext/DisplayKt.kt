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
