/*
 * A background image given by a theme url, with a position and a scale type that both default to
 * null.
 */
package com.raltetia.core.model.layout

data class BackgroundImageModel(
    val url: ThemeUrlModel,
    val position: BackgroundImagePositionModel? = null,
    val scaleType: BackgroundImageScaleTypeModel? = null,
)
