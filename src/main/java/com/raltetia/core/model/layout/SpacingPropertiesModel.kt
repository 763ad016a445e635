package com.raltetia.core.model.layout

/** Padding and margin in dp for each side; offset moves the element by x and y dp. */
data class SpacingPropertiesModel(
    val padding: SpacingModel? = null,
    val margin: SpacingModel? = null,
    val offset: Offset? = null,
)

data class SpacingModel(val start: Float, val top: Float, val end: Float, val bottom: Float)
