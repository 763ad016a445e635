/*
 * Turns language tags into Locale objects and builds a context whose resources use a given locale.
 */
package com.selviren.translations

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * "en-US" gives Locale("en", "US"), and any parts after the second are ignored.
 */
fun String.toLocale(): Locale {
  val regionParts = split("-")
  return if (regionParts.size > 1) {
    Locale(regionParts[0], regionParts[1])
  } else {
    Locale(this)
  }
}

fun Context.wrapWithLocale(locale: Locale): Context {
  Locale.setDefault(locale)
  val config = Configuration(resources.configuration)
  config.setLocale(locale)

  return createConfigurationContext(config)
}
