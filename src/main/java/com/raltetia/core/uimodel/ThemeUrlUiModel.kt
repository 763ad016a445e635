package com.raltetia.core.uimodel

/** An image URL for the light theme, and one for the dark theme when it differs. */
data class ThemeUrlUiModel(val light: String, val dark: String?) {
    val urlLight get() = light
}
