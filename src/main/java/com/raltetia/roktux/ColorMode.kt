/*
 * Which colours a layout uses: light, dark, or the system's setting.
 */
package com.raltetia.roktux

enum class ColorMode { LIGHT, DARK, SYSTEM }
