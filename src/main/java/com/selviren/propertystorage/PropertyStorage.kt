/*
 * Reads and writes boolean and long values in one Preferences DataStore, which every Context
 * passed in resolves to. Reads block the caller until the first emitted snapshot arrives and
 * return false or 0 for absent keys. Writes are launched on a background IO scope and return at
 * once, so a read right after a write may still see the old value.
 */
package com.selviren.propertystorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Property Storage is a class that abstracts retrieving and storing values from and to Android DataStore
 */
object PropertyStorage {

    private const val DATA_STORE_NAME: String = "klarna_property_storage"

    const val KEEP_COLD_START_SPLASH_SCREEN_ON = "keep_cold_start_splash_screen_on"
    const val ALWAYS_REQUIRE_SIGN_IN = "always_require_sign_in"
    const val RDL_FLOW_IN_PROGRESS = "rdl_flow_in_progress"

    /**
     * The delegate is held at object level so every Context maps to the same store; DataStore does
     * not allow two active instances on one file name.
     */
    private val dataStoreDelegate = preferencesDataStore(name = DATA_STORE_NAME)
    private val Context.dataStore: DataStore<Preferences> by dataStoreDelegate

    /**
     * Nothing shown ever cancels this scope, so launched writes outlive whatever caller started
     * them.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    fun getBooleanProperty(context: Context, key: String): Boolean {
        val booleanKey = booleanPreferencesKey(key)
        // runBlocking holds the calling thread until the first emitted value arrives, so a
        // main-thread caller waits on disk I/O.
        return runBlocking {
                context.dataStore.data
                .map { preferences ->
                    preferences[booleanKey] ?: false
                }
                .first()
        }
    }

    fun getLongProperty(context: Context, key: String): Long {
        val longKey = longPreferencesKey(key)
        return runBlocking {
            context.dataStore.data
                .map { preferences ->
                    preferences[longKey] ?: 0L
                }
                .first()
        }
    }

    fun setBooleanProperty(context: Context, key: String, property: Boolean) {
        val booleanKey = booleanPreferencesKey(key)
        // The method returns before the edit commits, and an edit failure shows up only inside the
        // launched coroutine, not to the caller.
        ioScope.launch {
            context.dataStore.edit { preferences ->
                preferences[booleanKey] = property
            }
        }
    }

    fun setLongProperty(context: Context, key: String, property: Long) {
        val longKey = longPreferencesKey(key)
        ioScope.launch {
            context.dataStore.edit { preferences ->
                preferences[longKey] = property
            }
        }
    }
}
