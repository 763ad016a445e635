/*
 * Serializable generic holder for a list of children plus optional styles, which default to null
 * when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedRowModel<T>(
    val styles: LayoutStyle<AccessibilityGroupedRowElements>? = null,
    val children: List<T>
)
