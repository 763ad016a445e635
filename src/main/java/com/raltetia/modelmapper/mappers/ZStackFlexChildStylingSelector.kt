/*
 * Reads the flex-child properties from a z-stack style as they are, null when unset.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackFlexChildStylingSelector :
    (ZStackStyle) -> FlexChildStylingProperties? {
    override fun invoke(style: ZStackStyle): FlexChildStylingProperties? =
        style.flexChild
}
