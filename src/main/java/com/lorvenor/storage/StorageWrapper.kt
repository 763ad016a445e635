/*
 * Gives each piece of update state its own fixed key and forwards get, set and delete to the
 * injected StorageInterface, so callers never handle key strings. The values kept are current,
 * pending and last-alive chunk pointers, the device id, the last DOA version and a diff status
 * list, all as strings. Setters and deleters pass sync through and default it to false.
 */
package com.lorvenor.storage

/**
 * Keys are constructor parameters with defaults, so each one can be replaced per instance;
 * wrappers over the same storage with equal keys read and write the same entries.
 */
internal class StorageWrapper(
  private val storage: StorageInterface,
  private val currentChunkPointersKey: String = "@react-native-ota/chunk-pointers",
  private val pendingChunkPointersKey: String = "@react-native-ota/pending-chunk-pointers",
  private val lastAliveChunkPointersKey: String = "@react-native-ota/last-alive-bundle-version",
  private val deviceIdKey: String = "@react-native-ota/device-id",
  private val lastDoaVersionKey: String = "@react-native-ota/last-doa-version",
  private val diffStatusListKey: String = "@react-native-ota/diff-status-list"
) {
  public fun getCurrentChunkPointers(): String? {
    return storage.get(currentChunkPointersKey)
  }

  public fun setCurrentChunkPointers(value: String, sync: Boolean = false): Boolean {
    return storage.set(currentChunkPointersKey, value, sync)
  }

  /**
   * With SharedPreferencesStorage this returns false when no value is stored under the key, as
   * well as when a synchronous commit fails.
   */
  public fun deleteCurrentChunkPointers(sync: Boolean = false): Boolean {
    return storage.delete(currentChunkPointersKey, sync)
  }

  public fun getPendingChunkPointers(): String? {
    return storage.get(pendingChunkPointersKey)
  }

  public fun setPendingChunkPointers(value: String, sync: Boolean = false): Boolean {
    return storage.set(pendingChunkPointersKey, value, sync)
  }

  public fun deletePendingChunkPointers(sync: Boolean = false): Boolean {
    return storage.delete(pendingChunkPointersKey, sync)
  }

  /**
   * Stored under lastAliveChunkPointersKey, whose default text differs from the method names; the
   * entry is whatever string the caller sets.
   */
  public fun getLastAliveChunkPointers(): String? {
    return storage.get(lastAliveChunkPointersKey)
  }

  public fun setLastAliveChunkPointers(value: String, sync: Boolean = false): Boolean {
    return storage.set(lastAliveChunkPointersKey, value, sync)
  }

  public fun deleteLastAliveChunkPointers(sync: Boolean = false): Boolean {
    return storage.delete(lastAliveChunkPointersKey, sync)
  }

  public fun getDeviceId(): String? {
    return storage.get(deviceIdKey)
  }

  /**
   * Takes no sync flag, so the write always uses the interface default of false and reports true
   * before it is flushed.
   */
  public fun setDeviceId(value: String): Boolean {
    return storage.set(deviceIdKey, value)
  }

  public fun getLastDOAVersion(): String? {
    return storage.get(lastDoaVersionKey)
  }

  public fun setLastDOAVersion(value: String, sync: Boolean = false): Boolean {
    return storage.set(lastDoaVersionKey, value, sync)
  }

  public fun getDiffStatusList(): String? {
    return storage.get(diffStatusListKey)
  }

  public fun setDiffStatusList(value: String, sync: Boolean = false): Boolean {
    return storage.set(diffStatusListKey, value, sync)
  }

  public fun deleteDiffStatusList(sync: Boolean = false): Boolean {
    return storage.delete(diffStatusListKey, sync)
  }
}
