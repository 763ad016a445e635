/*
 * Generic serializable bottom sheet whose styles default to null when absent from input, with
 * children of type T.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetModel<T>(
    val settings: BottomSheetSettings,
    val styles: LayoutStyle<BottomSheetElements>? = null,
    val children: List<T>,
)
