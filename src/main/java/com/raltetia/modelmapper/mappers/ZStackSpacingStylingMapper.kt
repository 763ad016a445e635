/*
 * Narrows a z-stack's per-state style block to its spacing properties via
 * ZStackSpacingStylingSelector; the default is always mapped and a null pressed style stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

public object ZStackSpacingStylingMapper :
    (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<SpacingStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>):
        BasicStateStylingBlock<SpacingStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(ZStackSpacingStylingSelector)
}
