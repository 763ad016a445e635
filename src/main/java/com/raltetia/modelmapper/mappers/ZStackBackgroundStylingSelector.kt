/*
 * Returns the background properties of a z-stack style as they are, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBackgroundStylingSelector :
    (ZStackStyle) -> BackgroundStylingProperties? {
    override fun invoke(style: ZStackStyle): BackgroundStylingProperties? =
        style.background
}
