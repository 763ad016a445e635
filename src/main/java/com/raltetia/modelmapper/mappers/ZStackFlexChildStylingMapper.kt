/*
 * Turns a z-stack's per-state style block into one with only flex-child properties, taken by
 * ZStackFlexChildStylingSelector from the default style and, if set, the pressed one.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

public object ZStackFlexChildStylingMapper :
    (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>):
        BasicStateStylingBlock<FlexChildStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(ZStackFlexChildStylingSelector)
}
