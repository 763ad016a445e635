/*
 * Serializable wrapper holding the `own` list of state-styling blocks typed by
 * AccessibilityGroupedColumnStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedColumnElements(val own: List<BasicStateStylingBlock<AccessibilityGroupedColumnStyle>>)
