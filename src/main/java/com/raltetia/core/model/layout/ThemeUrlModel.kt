package com.raltetia.core.model.layout

data class ThemeUrlModel(val light: String, val dark: String?)

/** The url for the current theme; a missing dark url falls back to the light one. */
fun ThemeUrlModel.getUiThemeUrl(isDarkModeEnabled: Boolean): String = if (isDarkModeEnabled) dark ?: light else light

@JvmName("uiThemeUrl")
fun getUiThemeUrl(imageUrlModel: ThemeUrlModel, isDarkModeEnabled: Boolean): String = imageUrlModel.getUiThemeUrl(isDarkModeEnabled)
