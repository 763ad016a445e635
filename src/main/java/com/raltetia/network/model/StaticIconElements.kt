package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Defines the available elements for static icon
 */
@Serializable
data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>
)
