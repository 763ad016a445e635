/*
 * Exposes one preferences DataStore named translation_store, and the property delegate keeps a
 * single instance per process for all callers.
 */
package com.selviren.translations

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal object TranslationsDataStore {
  private val Context.dataStore by preferencesDataStore(
    "translation_store"
  )

  fun getPreferencesDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
