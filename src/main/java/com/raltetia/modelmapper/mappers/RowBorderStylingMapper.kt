/*
 * Maps a row's per-state style block to one holding the part RowBorderStylingSelector picks,
 * applied to the default and, when present, the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.RowStyle

public object RowBorderStylingMapper :
    (BasicStateStylingBlock<RowStyle>) -> BasicStateStylingBlock<BorderStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>):
        BasicStateStylingBlock<BorderStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(RowBorderStylingSelector)
}
