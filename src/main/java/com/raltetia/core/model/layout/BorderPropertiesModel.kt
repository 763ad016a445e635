/*
 * Groups a border's radius, colour, width and style, all required with no defaults.
 */
package com.raltetia.core.model.layout

data class BorderPropertiesModel(
    val borderRadius: Float,
    val borderColor: ThemeColorModel,
    val borderWidth: Float,
    val borderStyle: BorderStyleModel
)
