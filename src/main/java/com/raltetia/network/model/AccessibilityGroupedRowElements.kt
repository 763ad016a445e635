/*
 * Wraps one required list of BasicStateStylingBlock entries typed on AccessibilityGroupedRowStyle,
 * and decoding fails if it is missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedRowElements(
    val own: List<BasicStateStylingBlock<AccessibilityGroupedRowStyle>>,
)
