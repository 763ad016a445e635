/*
 * Returns the dimension properties of a z-stack style unchanged, or null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackDimensionStylingSelector :
    (ZStackStyle) -> DimensionStylingProperties? {
    override fun invoke(style: ZStackStyle): DimensionStylingProperties? =
        style.dimension
}
