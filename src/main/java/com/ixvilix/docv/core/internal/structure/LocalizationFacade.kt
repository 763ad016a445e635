/*
 * Declares a localization interface whose default methods do nothing, so implementers override
 * what they need.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.localization.Locale

interface LocalizationFacade {
    fun setLocale(locale: Locale) {}

    fun localize(tag: String): String {
        return ""
    }
}
