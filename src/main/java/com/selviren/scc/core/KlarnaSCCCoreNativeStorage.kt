/*
 * Stores one Boolean flag in a Preferences DataStore named scc. Both calls block the caller so
 * they can return synchronously to the bridge.
 */
package com.selviren.scc.core

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object KlarnaSCCCoreNativeStorage {

    val Context.dataStore by preferencesDataStore("scc")

    fun isModernBootstrapEnabled(context: Context): Boolean {
        val key = booleanPreferencesKey("isModernBootstrapEnabled")
        return runBlocking {
            // An unset key reads as false, and first() takes the current snapshot then stops
            // collecting.
            context.dataStore.data.map { preferences -> preferences[key] ?: false }.first()
        }
    }

    @Throws(InterruptedException::class)
    fun setIsModernBootstrapEnabled(context: Context, status: Boolean) {
        val key = booleanPreferencesKey("isModernBootstrapEnabled")
        runBlocking {
            // edit suspends until the change is persisted, so this call returns only after the
            // write.
            context.dataStore.edit { preferences -> preferences[key] = status }
        }
    }
}
