/*
 * Bundles six optional styling property groups into one serializable style value, and each group
 * defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding succeeds when any or all groups are absent from
 * the input.
 */
@Serializable
data class AccessibilityGroupedColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
