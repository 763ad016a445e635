/*
 * Exposes string key-value storage to React Native JavaScript, backed by a Jetpack DataStore
 * preferences store obtained from DataStorageManager. Each bridge method launches a coroutine in
 * one shared scope, runs the DataStore read or edit on the IO dispatcher, then resolves or rejects
 * the caller's promise back on the main dispatcher. The scope's running coroutines are cancelled
 * when the React host is destroyed, which stops in-flight operations.
 */
package com.selviren.datastorage

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class DataStorageModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Parent of every coroutine launched by the bridge methods, so cancelling it cancels them all
   * together.
   */
  private val job = Job()
  /**
   * Main.immediate runs the coroutine at once when the caller is already on the main thread,
   * rather than posting it.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + job)

  private val datastoreDispatcher = Dispatchers.IO

  companion object {
    /**
     * Name JavaScript uses to look up this module, returned from getName.
     */
    const val NAME = "DataStorage"
  }

  init {
    reactContext.addLifecycleEventListener(object : LifecycleEventListener {
      override fun onHostPause() {

      }

      override fun onHostResume() {

      }

      override fun onHostDestroy() {
        job.cancelChildren()
      }
    })
  }

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun write(key: String, value: String, promise: Promise) {
    coroutineScope.launch {
      try {
        withContext(datastoreDispatcher) {
          DataStorageManager.getDataStorePreferences(reactApplicationContext).edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
          }
        }
        // Resolves with the value just written rather than a status message.
        promise.resolve(value)
      } catch (e: Exception) {
        promise.reject("WRITE_DATA_STORAGE_ERROR", "Error writing to DataStorage: ${e.message}")
      }
    }
  }

  @ReactMethod
  fun read(key: String, promise: Promise) {
    coroutineScope.launch {
      try {
        val data = withContext(datastoreDispatcher) {
          // firstOrNull takes the current snapshot of the store instead of collecting further
          // updates.
          val preferences = DataStorageManager.getDataStorePreferences(reactApplicationContext).data.firstOrNull()
          // A key that was never written gives null, which JavaScript receives as a resolved null,
          // not a rejection.
          preferences?.get(stringPreferencesKey(key))
        }
        promise.resolve(data)
      } catch (e: Exception) {
        promise.reject("READ_DATA_STORAGE_ERROR", "Error reading from DataStorage: ${e.message}")
      }
    }
  }

  @ReactMethod
  fun clear(key: String, promise: Promise) {
    coroutineScope.launch {
      try {
        withContext(datastoreDispatcher) {
          DataStorageManager.getDataStorePreferences(reactApplicationContext).edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
          }
        }
        promise.resolve("DataStorage value for key '$key' cleared successfully.")
      } catch (e: Exception) {
        promise.reject("CLEAR_DATA_STORAGE_ERROR", "Error clearing DataStorage value: ${e.message}")
      }
    }
  }

  @ReactMethod
  fun clearAll(promise: Promise) {
    coroutineScope.launch {
      try {
        withContext(datastoreDispatcher) {
          DataStorageManager.getDataStorePreferences(reactApplicationContext).edit { preferences ->
            preferences.clear()
          }
        }
        promise.resolve("DataStorage cleared successfully.")
      } catch (e: Exception) {
        promise.reject("CLEAR_DATA_STORAGE_ERROR", "Error clearing DataStorage: ${e.message}")
      }
    }
  }

  @ReactMethod
  fun clearAllWithPrefix(prefix: String, promise: Promise) {
    coroutineScope.launch {
      try {
        withContext(datastoreDispatcher) {
          val dataStore = DataStorageManager.getDataStorePreferences(reactApplicationContext)
          // One snapshot is taken before any removal, so keys written during the loop are not
          // considered.
          val currentData = dataStore.data.firstOrNull()?.asMap() ?: emptyMap()

          for (key in currentData.keys) {
            // Case-sensitive match on the raw key name: prefix "user_" removes "user_id" but not
            // "id_user", and an empty prefix matches every key.
            if(key.name.startsWith(prefix)) {
              // Each key is removed in its own edit, so a failure partway leaves earlier removals
              // committed while the promise is rejected.
              DataStorageManager.getDataStorePreferences(reactApplicationContext).edit { preferences ->
                preferences.remove(key)
              }
            }
          }
        }
        promise.resolve("DataStorage values for keys with prefix '$prefix' cleared successfully.")
      } catch (e: Exception) {
        promise.reject("CLEAR_DATA_STORAGE_ERROR", "Error clearing DataStorage value: ${e.message}")
      }
    }
  }
}
