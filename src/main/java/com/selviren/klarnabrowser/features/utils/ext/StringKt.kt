@file:JvmName("StringKt")

package com.selviren.klarnabrowser.features.utils.ext

import kotlin.random.Random

/**
 * Returns a random string built from the shuffled distinct characters of the current String,
 * with a length between length / factor and 2 * length / factor - 1.
 *
 * @param factor The factor used to determine the length of the result.
 * @return A random string made of characters of the current String.
 */
internal fun String.randomSubstring(factor: Int): String {
    // length between length / factor and 2 * length / factor - 1
    val substringLength = Random.nextInt(0, maxOf(1, length / factor)) + (length / factor)
    // Only distinct characters are kept. Example: length 20 with factor 4 gives 5 to 9 characters,
    // and substring throws if there are fewer distinct ones. When length is less than factor,
    // the result is empty.
    return this.toSet().shuffled().joinToString("").substring(0, substringLength)
}

/**
 * Removes all whitespace characters from the current String.
 *
 * @return The current String with all whitespace characters removed.
 */
internal fun String.removeWhiteSpaces(): String = filter { !it.isWhitespace() }

/**
 * Returns the current String truncated to the first substring before the first occurrence of the
 * minus character ('-').
 *
 * @return The current String truncated to the first substring before the first '-'.
 */
internal fun String.uuidShort(): String = substringBefore('-')
