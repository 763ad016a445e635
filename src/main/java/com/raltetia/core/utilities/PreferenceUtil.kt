/*
 * Reads, writes and removes strings, longs and string sets in one private SharedPreferences file,
 * which each call fetches again from the context. Writes use apply, so memory updates at once and
 * the disk write happens in the background.
 */
package com.raltetia.core.utilities

import android.content.Context

class PreferenceUtil(private val context: Context) {
    fun saveString(key: String, value: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue)
    }

    fun saveLong(key: String, value: Long) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    /**
     * A missing key reads as 0 unless the caller passes another default.
     */
    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue)
    }

    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> {
        // The elvis means callers always get a non-null set, even if the stored value comes back
        // null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getStringSet(key, defaultValue) ?: emptySet()
    }

    fun saveStringSet(key: String, value: Set<String>) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putStringSet(key, value).apply()
    }

    fun removeKey(key: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    companion object {
        private const val PREF_NAME = "com.raltetia.roktsdk"
    }
}
