/*
 * Converts a z-stack's container style with toContainerStylingProperties; a missing container
 * gives null without calling the conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackContainerStylingSelector :
    (ZStackStyle) -> ContainerStylingProperties? {
    override fun invoke(style: ZStackStyle): ContainerStylingProperties? =
        style.container?.let { it.toContainerStylingProperties() }
}
