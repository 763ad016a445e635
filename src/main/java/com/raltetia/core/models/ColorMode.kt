/*
 * Lists the three colour modes: LIGHT, DARK and SYSTEM.
 */
package com.raltetia.core.models

enum class ColorMode { LIGHT, DARK, SYSTEM }
