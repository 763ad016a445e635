/*
 * Serializable list of per-state style blocks for a static image.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageElements(val own: List<BasicStateStylingBlock<StaticImageStyles>>)
