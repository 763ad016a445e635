/*
 * Serializable list of default-only style blocks for the grouped distribution.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionElements(val own: List<StatelessStylingBlock<GroupedDistributionStyles>>)
