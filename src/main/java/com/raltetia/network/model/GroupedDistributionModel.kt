/*
 * Serializable model whose styles may be omitted but settings are required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionModel(
    val styles: LayoutStyle<GroupedDistributionElements>? = null,
    val settings: GroupedSettings,
)
