/*
 * Serializable list of per-state text style blocks for the element itself.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextElements(val own: List<BasicStateStylingBlock<BasicTextStyle>>)
