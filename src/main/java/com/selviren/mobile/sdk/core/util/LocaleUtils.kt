package com.selviren.mobile.sdk.core.util

import android.content.Context
import java.util.Locale

object LocaleUtils {
    /** The language the app's screens are shown in. */
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
