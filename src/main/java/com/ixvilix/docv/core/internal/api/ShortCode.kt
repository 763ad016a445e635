/*
 * Derives the region once, at construction: "APAC12" gives "APAC", and "EU12" gives "EU".
 */
package com.ixvilix.docv.core.internal.api

class ShortCode(val token: String) {
    val region: String = regionOf(token)

    // "APAC" tokens carry a four-letter region prefix, all others a two-letter one
    fun regionOf(token: String): String = when (val code = token.take(4)) {
        "APAC" -> code
        else -> code.take(2)
    }
}
