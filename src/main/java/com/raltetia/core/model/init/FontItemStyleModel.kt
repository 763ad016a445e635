/*
 * The three style values that a font item model can name.
 */
package com.raltetia.core.model.init

enum class FontItemStyleModel { Normal, Italic, Bold }
