/*
 * The background color and image of an element; either or both may be null.
 */
package com.raltetia.core.model.layout

data class BackgroundPropertiesModel(
    val backgroundColor: ThemeColorModel? = null,
    val backgroundImage: BackgroundImageModel? = null,
)
