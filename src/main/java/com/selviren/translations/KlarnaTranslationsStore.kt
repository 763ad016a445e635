/*
 * Keeps the default translation locale in a preferences DataStore. It uses the injected store when
 * one is given and otherwise the shared one from TranslationsDataStore.
 */
package com.selviren.translations

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

internal class KlarnaTranslationsStore(
  val context: Context,
  val dataStore: DataStore<Preferences>? = null
): TranslationsStore {
  private val scope by lazy {
    CoroutineScope(Dispatchers.IO)
  }

  private val store: DataStore<Preferences>
    get() = dataStore ?: TranslationsDataStore.getPreferencesDataStore(context)

  /**
   * Blocks the calling thread until the first stored value arrives, and returns null if no locale
   * was saved.
   */
  override fun getLocale() = runBlocking {
    store.data.firstOrNull()?.get(Keys.DEFAULT_LOCALE)
  }

  /**
   * The write runs without waiting on IO, so a getLocale right after this call may still return
   * the old value.
   */
  override fun setLocale(value: String) {
    scope.launch {
      store.edit {
        it[Keys.DEFAULT_LOCALE] = value
      }
    }
  }
}
