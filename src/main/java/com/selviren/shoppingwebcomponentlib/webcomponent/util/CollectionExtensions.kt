/*
 * Turns bridge maps into typed Kotlin maps, skipping null or empty keys and values not of the
 * requested type.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.util

import com.facebook.react.bridge.ReadableNativeMap

/**
 * Values that are not iterable are dropped, and each list keeps only elements of type T, so a
 * mixed list shrinks instead of failing.
 */
inline fun <reified T> ReadableNativeMap.toHashOfList(): HashMap<String, List<T>> =
    this.toHashMap()
        .filterKeys {it.isNullOrEmpty().not()}
        .filterValues { it is Iterable<*> }
        .mapValues { it.value as Iterable<*> }
        .mapValues { it.value.toList().filterIsInstance<T>() } as HashMap<String, List<T>>

inline fun <reified T> ReadableNativeMap.toHashOf(): HashMap<String, T> =
    this.toHashMap()
        .filterKeys {it.isNullOrEmpty().not()}
        .filterValues { it != null && it is T }
        .mapValues { it.value as T } as HashMap<String, T>

/**
 * Returns the first entry whose key equals keyName and whose value contains containsSequence, both
 * ignoring case, or null if none matches.
 */
fun Map<String, String>.getMatching(keyName: String, containsSequence: String): Pair<String, String>? {
    return this
        .filterKeys { it != null && it.equals(keyName, true) }
        .filterValues { it != null && it.contains(containsSequence,true) }
        .toList().firstOrNull()
}
