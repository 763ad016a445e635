/*
 * Returns the spacing properties of a z-stack style unchanged, or null if none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackSpacingStylingSelector :
    (ZStackStyle) -> SpacingStylingProperties? {
    override fun invoke(style: ZStackStyle): SpacingStylingProperties? =
        style.spacing
}
