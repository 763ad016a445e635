/*
 * Picks the container properties straight from a row style, returning null when the row sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

internal object RowContainerStylingSelector :
    (RowStyle) -> ContainerStylingProperties? {
    override fun invoke(style: RowStyle): ContainerStylingProperties? =
        style.container
}
