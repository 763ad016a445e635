/*
 * Builds a per-state block of converted container properties for a z-stack, running
 * ZStackContainerStylingSelector on the default style and on the pressed style only when it
 * exists.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

public object ZStackContainerStylingMapper :
    (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<ContainerStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>):
        BasicStateStylingBlock<ContainerStylingProperties?> =
            ownStyle.toBasicStateStylingBlock(ZStackContainerStylingSelector)
}
