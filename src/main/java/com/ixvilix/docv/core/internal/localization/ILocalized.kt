/*
 * Returns localized text for a key, together with the locale in use.
 */
package com.ixvilix.docv.core.internal.localization

interface ILocalized {
    val locale: Locale

    operator fun get(key: ILocalizedKeys): String
}
