/*
 * Groups five optional categories of styling properties that kotlinx.serialization reads under
 * their serial names.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any category missing from the input still decodes.
 */
@Serializable
data class BasicTextStyle(
    @SerialName("dimension")
    val dimension: DimensionStylingProperties? = null,
    @SerialName("flexChild")
    val flexChild: FlexChildStylingProperties? = null,
    @SerialName("spacing")
    val spacing: SpacingStylingProperties? = null,
    @SerialName("background")
    val background: BackgroundStylingProperties? = null,
    @SerialName("text")
    val text: TextStylingProperties? = null,
)
