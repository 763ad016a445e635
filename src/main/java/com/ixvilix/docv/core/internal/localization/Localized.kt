/*
 * Returns each key's own string form as its text, for any locale.
 */
package com.ixvilix.docv.core.internal.localization

class Localized(override val locale: Locale) : ILocalized {
    override fun get(id: ILocalizedKeys): String = "$id"
}
