/*
 * Serializable carousel settings holding two lists: viewable-item values as unsigned bytes, and
 * peek-through sizes.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselSettings(
    val viewableItems: List<UByte>,
    val peekThroughSize: List<PeekThroughSize>
)
