/*
 * Stores boolean flags in a Jetpack DataStore named by DatastoreName, and the first time the store
 * is opened it imports the SharedPreferences file of the same name. Reads take the current
 * snapshot once and do not keep watching for changes.
 */
package com.selviren.klarnabrowser.features.utils.storage

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class BrowserPreferencesDataStore(
    val context: Context,
    storageName: DatastoreName
) : PreferencesDataStore {

    private val Context.dataStore by preferencesDataStore(
        name = storageName.value,
        produceMigrations = { context -> getBrowserPreferencesMigrationsFor(storageName, context) }
    )

    /**
     * A missing key reads as false, and so does an empty data flow.
     */
    override suspend fun getBoolean(key: Preferences.Key<Boolean>): Boolean =
        context.dataStore.data.map { preferences -> preferences[key] ?: false }.firstOrNull() ?: false

    override suspend fun put(key: Preferences.Key<Boolean>, value: Boolean) {
        context.dataStore.edit { preferences -> preferences[key] = value }
    }

    companion object {
        /**
         * SharedPreferencesMigration copies the old file's entries into the DataStore before the
         * first read or edit completes.
         */
        private fun getBrowserPreferencesMigrationsFor(
            storageName: DatastoreName,
            context: Context
        ): List<SharedPreferencesMigration<Preferences>> =
            listOf(
                SharedPreferencesMigration(context = context, sharedPreferencesName = storageName.value)
            )
    }
}
