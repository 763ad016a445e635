/*
 * Closed set of font styles, Normal or Italic, each holding an internal integer.
 */
package com.raltetia.roktux

class FontItemStyle private constructor(
    internal val value: Int
) {
    companion object {
        @JvmField
        val Normal = FontItemStyle(0)

        @JvmField
        val Italic = FontItemStyle(1)
    }
}
