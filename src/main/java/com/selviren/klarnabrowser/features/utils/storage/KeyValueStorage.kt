/*
 * Declares a key-value store whose reads return null for absent keys, with long, string and
 * typed-object writes, key listing and removal.
 */
package com.selviren.klarnabrowser.features.utils.storage

import kotlin.reflect.KClass

interface KeyValueStorage {
    fun remove(key: String)
    fun removeAll()
    fun getString(key: String): String?
    fun getLong(key: String): Long?
    operator fun <T : Any> get(key: String, clazz: KClass<T>): T?
    fun put(key: String, value: Long)
    fun put(key: String, value: String)
    fun <T> put(key: String, obj: T)
    fun getKeys(): Array<String>
}
