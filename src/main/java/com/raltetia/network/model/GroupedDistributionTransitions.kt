/*
 * Serializable holder for an optional grouped-distribution style set, which is null when absent
 * from input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class GroupedDistributionTransitions(
    val own: GroupedDistributionStyles? = null
)
