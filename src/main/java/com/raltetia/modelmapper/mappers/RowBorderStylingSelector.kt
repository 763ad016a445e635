/*
 * Picks the border properties straight from a row style, returning null when the row sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.RowStyle

internal object RowBorderStylingSelector :
    (RowStyle) -> BorderStylingProperties? {
    override fun invoke(style: RowStyle): BorderStylingProperties? =
        style.border
}
