/*
 * Narrows a z-stack's per-state style block to its background properties with
 * ZStackBackgroundStylingSelector; the default is always mapped and a missing pressed style stays
 * missing.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ZStackStyle

public object ZStackBackgroundStylingMapper :
    (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>):
        BasicStateStylingBlock<BackgroundStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(ZStackBackgroundStylingSelector)
}
