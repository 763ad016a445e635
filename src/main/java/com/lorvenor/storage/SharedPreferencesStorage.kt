/*
 * Implements StorageInterface over one SharedPreferences file. Writes go through an editor: sync
 * true calls commit, which blocks and returns the real outcome, and sync false calls apply, which
 * writes in the background and reports true at once.
 */
package com.lorvenor.storage

import android.content.Context

internal class SharedPreferencesStorage(context: Context, fileName: String) :
  StorageInterface {
  private val instance = context.getStorage(fileName)
  override fun get(key: String): String? {
    return instance.getString(key, null)
  }

  override fun set(key: String, value: String, sync: Boolean): Boolean {
    val editor = instance.edit()
    editor.putString(key, value)

    return when (sync) {
      true -> editor.commit()
      false -> {
        editor.apply()
        true
      }
    }
  }

  override fun delete(key: String, sync: Boolean): Boolean {
    // A missing key returns false without opening an editor, so false means either nothing was
    // stored or a synchronous commit failed.
    if (!instance.contains(key)) {
      return false
    }

    val editor = instance.edit()
    editor.remove(key)

    return when (sync) {
      true -> editor.commit()
      false -> {
        editor.apply()
        true
      }
    }
  }

}
