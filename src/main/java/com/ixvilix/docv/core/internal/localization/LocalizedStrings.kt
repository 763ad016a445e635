/*
 * Keeps one Localized per Locale and picks the current one from the session workflow's language,
 * falling back to the system locale. That choice is held until resetCurrent clears it.
 * getMatchingKey reverse-looks-up text against the current set, and the companion Singleton
 * supplies the shared instance.
 */
package com.ixvilix.docv.core.internal.localization

import com.ixvilix.docv.core.internal.patterns.Singleton
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.ui.ISession

open class LocalizedStrings : ILocalizedStrings {
    private val localizedByLocale: MutableMap<Locale, Localized> = mutableMapOf()

    /**
     * getOrPut creates at most one Localized per distinct Locale key.
     */
    override fun get(locale: Locale): Localized = localizedByLocale.getOrPut(locale) {
        Localized(locale)
    }

    override fun getMatchingKey(localizedText: String): String? {
        val currentLocale = currentLocalized
        // Keys are searched first, then countries, then jurisdictions, and the first exact match
        // wins.
        val allKeys = LocalizedKeys.entries + LocalizedCountries.entries + LocalizedJurisdictions.entries

        for (key in allKeys) {
            if (currentLocale.get(key) == localizedText) {
                return key.toString()
            }
        }

        // Returns null when no key's text equals the input exactly.
        return null
    }

    private val session: ISession by Injection.External.inject(ISession::class)

    private var cachedCurrentLocalized: Localized? = null

    override val currentLocalized: Localized
        get() {
            if (cachedCurrentLocalized == null) {
                val language = session.workflowOrNull()?.languageCode

                // A workflow language goes through the per-locale map, while the system fallback
                // builds a Localized that is kept outside that map.
                cachedCurrentLocalized =
                    if (language != null) {
                        get(language)
                    } else {
                        Localized(LocaleSettings.systemLocale)
                    }
            }
            return cachedCurrentLocalized!!
        }

    override fun resetCurrent() {
        // The next read of currentLocalized consults the session and system locale again.
        cachedCurrentLocalized = null
    }

    companion object : Singleton<ILocalizedStrings>() {
        override fun generate(): LocalizedStrings {
            return LocalizedStrings()
        }

        @JvmStatic
        fun resetInstance() {
            reset()
        }
    }
}
