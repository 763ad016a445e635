/*
 * Turns a row's per-state style block into one carrying only its container properties, read by
 * RowContainerStylingSelector from the default and any pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

public object RowContainerStylingMapper :
    (BasicStateStylingBlock<RowStyle>) -> BasicStateStylingBlock<ContainerStylingProperties?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>): BasicStateStylingBlock<ContainerStylingProperties?> =
        ownStyle.toBasicStateStylingBlock(RowContainerStylingSelector)
}
