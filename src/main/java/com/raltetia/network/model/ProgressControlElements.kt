/*
 * Per-state style blocks for the progress control element itself.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlElements(val own: List<BasicStateStylingBlock<ProgressControlStyle>>)
