/*
 * Serializable list of state styling blocks typed with ZStackStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ZStackElements(
    val own: List<BasicStateStylingBlock<ZStackStyle>>,
)
