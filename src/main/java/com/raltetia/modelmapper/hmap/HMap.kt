/*
 * A map whose keys carry the type of their value, so values of several types stand in one map
 * and come out typed.
 */
package com.raltetia.modelmapper.hmap

data class TypedKey<T>(val clazz: Class<T>, val name: String)

data class HMap(val map: Map<TypedKey<*>, Any?> = emptyMap()) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: TypedKey<T>): T? = map[key] as T?
}
