/*
 * Carousel settings, held as a list of viewable item counts and a list of peek-through sizes.
 */
package com.raltetia.core.model.layout

data class CarouselSettingsModel(
    val viewableItems: List<Int>,
    val peekThroughSize: List<PeekThroughSizeModel>,
)
