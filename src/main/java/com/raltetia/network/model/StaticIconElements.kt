package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Defines the available elements for static icon
 */
@Serializable
internal data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>
)
