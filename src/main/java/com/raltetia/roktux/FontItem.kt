/*
 * Sealed base giving every font source a weight and a style.
 */
package com.raltetia.roktux

sealed class FontItem(val weight: FontItemWeight, val style: FontItemStyle)
