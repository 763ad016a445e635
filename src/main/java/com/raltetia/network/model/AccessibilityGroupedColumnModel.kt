/*
 * Serializable pairing of optional styles, null when absent, with required children of covariant
 * type T.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedColumnModel<out T>(
    val styles: LayoutStyle<AccessibilityGroupedColumnElements>? = null,
    val children: List<T>
)
