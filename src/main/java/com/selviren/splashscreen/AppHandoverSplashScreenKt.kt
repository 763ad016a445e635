/*
 * Splash-screen helpers: a dp-to-pixel conversion that uses the display density, and a check on
 * whether an intent's URI path names a handover route.
 */
@file:JvmName("AppHandoverSplashScreenKt")

package com.selviren.splashscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue

internal fun Context.dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
    ).toInt()
}

fun Intent.hasValidHandoverRoute(): Boolean {
    // Any exception yields false. For example, "/opf/latest/app/home" passes the prefix test, and
    // "/x/opf/v2/handover" matches the regex.
    return runCatching {
        toUri(0)
            .let { uri -> Uri.parse(uri).getPath() }
            ?.let { path ->
                (path.contains("opf") && path.startsWith("/opf/latest/app/")) || path.matches(
                    Regex("/.*/opf/.*/handover")
                )
            } ?: false
    }.getOrDefault(false)
}
