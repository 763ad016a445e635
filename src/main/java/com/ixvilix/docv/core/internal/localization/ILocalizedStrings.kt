/*
 * Contract for getting a Localized set by locale, LCID or tag string, plus a current set that
 * resetCurrent clears.
 */
package com.ixvilix.docv.core.internal.localization

interface ILocalizedStrings {
    fun get(locale: Locale): Localized
    /**
     * The Lcid and String overloads both go through Locale.byLcid to the Locale overload.
     */
    fun get(lcid: Lcid): Localized = this.get(Locale.byLcid(lcid))
    fun get(string: String): Localized = this.get(Locale.byLcid(string))

    fun withLocale(localeString: String, id: LocalizedKeys): String = get(localeString).get(id)

    val currentLocalized: Localized

    fun getMatchingKey(localizedText: String): String?

    fun resetCurrent()
}
