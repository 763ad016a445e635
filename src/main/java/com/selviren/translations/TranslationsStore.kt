package com.selviren.translations

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Where the translations' default locale (a language tag such as "en-US") is kept.
 */
interface TranslationsStore {
  fun getLocale(): String?

  fun setLocale(value: String)
}

internal object Keys {
  val DEFAULT_LOCALE = stringPreferencesKey("default_locale")
}
