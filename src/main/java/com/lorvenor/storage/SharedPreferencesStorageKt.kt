/*
 * Opens the named SharedPreferences file in MODE_PRIVATE, which keeps it private to the calling
 * app.
 */
package com.lorvenor.storage

import android.content.Context
import android.content.SharedPreferences

internal fun Context.getStorage(storageKey: String): SharedPreferences {
  return this.getSharedPreferences(storageKey, Context.MODE_PRIVATE)
}
