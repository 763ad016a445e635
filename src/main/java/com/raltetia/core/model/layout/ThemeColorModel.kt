package com.raltetia.core.model.layout

data class ThemeColorModel(val light: String?, val dark: String?)

/** The colour for the current theme; a missing dark colour falls back to the light one. */
fun ThemeColorModel.getUiThemeColor(isDarkModeEnabled: Boolean): String? = if (isDarkModeEnabled) dark ?: light else light

@JvmName("uiThemeColor")
fun getUiThemeColor(model: ThemeColorModel, isDarkModeEnabled: Boolean): String? = model.getUiThemeColor(isDarkModeEnabled)
