package com.raltetia.network.model

import kotlinx.serialization.Serializable

/** The styles that every element shares, gathered from its style blocks for one state. */
data class NetworkGeneralProperties(
    val dimensionProperties: DimensionStylingProperties? = null,
    val spacingProperties: SpacingStylingProperties? = null,
    val flexProperties: FlexChildStylingProperties? = null,
    val backgroundProperties: BackgroundStylingProperties? = null,
)
