/*
 * Implements KeyValueStorage over a private SharedPreferences file chosen by the StorageName
 * value. Objects are stored as Gson JSON strings and rebuilt from them when read. Every write goes
 * through edit()...apply(), so it is visible in memory at once while the disk write finishes in
 * the background.
 */
package com.selviren.klarnabrowser.features.utils.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass

class AndroidKeyValueStorage(
    context: Context,
    storageName: StorageName,
    private val gson: Gson = Gson()
) : KeyValueStorage {

    private val sharedPref = context.getSharedPreferences(storageName.value, Context.MODE_PRIVATE)

    override fun remove(key: String) {
        sharedPref.edit().remove(key).apply()
    }

    override fun removeAll() {
        sharedPref.edit().clear().apply()
    }

    override fun getString(key: String): String? {
        return sharedPref.getString(key, null)
    }

    override fun getLong(key: String): Long? {
        // SharedPreferences.getLong needs a default, so contains() is checked first to return null
        // rather than 0 for a missing key.
        return if (sharedPref.contains(key)) sharedPref.getLong(key, 0) else null
    }

    override operator fun <T : Any> get(key: String, clazz: KClass<T>): T? {
        // Gives null when the key is absent or when the stored text does not parse as clazz,
        // because runCatching swallows the Gson exception.
        return getString(key).run {
            runCatching {
                gson.fromJson(this, clazz.java)
            }.getOrNull()
        }
    }

    override fun put(key: String, value: Long) {
        sharedPref.update { putLong(key, value) }
    }

    override fun put(key: String, value: String) {
        sharedPref.update { putString(key, value) }
    }

    /**
     * Stores the object as its Gson JSON string, so get(key, SomeClass::class) can rebuild it
     * later.
     */
    override fun <T> put(key: String, obj: T) {
        val json = gson.toJson(obj)
        put(key, json)
    }

    override fun getKeys() = sharedPref.all.keys.toTypedArray()

    private fun SharedPreferences.update(block: SharedPreferences.Editor.() -> Unit) {
        edit().apply(block).apply()
    }
}
