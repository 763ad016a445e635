/*
 * Supplies a stable per-install device id. The getter returns the cached value, else the persisted
 * one, else a new random UUID that it also stores. @Synchronized stops concurrent first calls from
 * generating different ids.
 */
package com.lorvenor.updates

import com.lorvenor.storage.StorageWrapper
import java.util.UUID

internal class DeviceIdManager(private var storage: StorageWrapper) {
  private var _deviceId: String = ""

  public val deviceId: String
    @Synchronized get() {
      if (_deviceId.isNotEmpty()) {
        return _deviceId
      }

      val persistedDeviceId = storage.getDeviceId()
      // An empty persisted string counts as missing and is replaced.
      if (persistedDeviceId?.isNotEmpty() == true) {
        _deviceId = persistedDeviceId

        return persistedDeviceId
      }

      _deviceId = UUID.randomUUID().toString()
      storage.setDeviceId(_deviceId)

      return _deviceId
    }
}
