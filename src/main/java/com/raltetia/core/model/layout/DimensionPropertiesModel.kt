/*
 * Bundles optional width and height settings: a Width or Height value plus fixed, percentage, min
 * and max numbers, all null by default.
 */
package com.raltetia.core.model.layout

data class DimensionPropertiesModel(
    val width: Width? = null,
    val fixWidth: Int? = null,
    val percentageWidth: Float? = null,
    val minWidth: Int? = null,
    val maxWidth: Int? = null,
    val height: Height? = null,
    val fixHeight: Int? = null,
    val percentageHeight: Float? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
)
