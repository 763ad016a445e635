/*
 * Narrows a z-stack's per-state style block to its dimension properties using
 * ZStackDimensionStylingSelector, applied to the default style and to the pressed style when
 * present.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

public object ZStackDimensionStylingMapper :
    (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<DimensionStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>):
        BasicStateStylingBlock<DimensionStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(ZStackDimensionStylingSelector)
}
