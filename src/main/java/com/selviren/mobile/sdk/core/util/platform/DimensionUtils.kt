/*
 * Converts dp and sp values to pixels using the system-wide display metrics from
 * Resources.getSystem(), so results follow the device screen rather than any per-context
 * configuration.
 */
package com.selviren.mobile.sdk.core.util.platform

import android.content.res.Resources

/**
 * Utility class for converting between different Android dimension units (dp, px, sp).
 */
class DimensionUtils {

    companion object {

        /**
         * Converts density-independent pixels (dp) to pixels (px).
         *
         * @param dp The value in dp
         * @return The equivalent value in pixels, truncated to an integer
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Multiplies by density and truncates toward zero: 10 dp at density 2.75 gives 27.5,
            // returned as 27.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        /**
         * Converts scale-independent pixels (sp) to pixels (px).
         *
         * Scale-independent pixels (sp) are similar to density-independent pixels (dp),
         * with the additional scaling by the user's font size preference.
         *
         * @param sp The value in scale-independent pixels
         * @return The equivalent value in pixels
         */
        @JvmStatic
        fun spToPx(sp: Float): Float {
            // Keeps the fraction; scaledDensity already includes the font scale, so 14 sp at
            // density 2.0 and font scale 1.5 gives 42.0.
            return sp * Resources.getSystem().displayMetrics.scaledDensity
        }
    }
}
