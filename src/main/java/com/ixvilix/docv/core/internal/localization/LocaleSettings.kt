/*
 * Derives the device locale from the default Java locale's language code alone and logs it before
 * passing it to Locale.byDeviceLcid. Every read recomputes it.
 */
package com.ixvilix.docv.core.internal.localization

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

object LocaleSettings {
    val systemLocale: Locale
        get() {
            val deviceLcid = java.util.Locale.getDefault().let { currentLocale ->
                currentLocale.language
            }
            Injection.External.get(ILogger::class).info { "language ${deviceLcid}" }

            return Locale.byDeviceLcid(deviceLcid)
        }

}
