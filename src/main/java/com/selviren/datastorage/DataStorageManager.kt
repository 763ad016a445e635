/*
 * Gives callers one app-wide preferences DataStore named DataStorage, created lazily by a Context
 * extension and returned for any context passed.
 */
package com.selviren.datastorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object DataStorageManager {
    private val Context.dataStore : DataStore<Preferences> by preferencesDataStore(name = "DataStorage")
    fun getDataStorePreferences(context: Context) : DataStore<Preferences> = context.dataStore;
}
