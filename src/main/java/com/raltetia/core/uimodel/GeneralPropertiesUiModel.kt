/*
 * Per-child layout settings: an optional weight, a Compose Modifier, optional self-alignment on
 * each axis, and matchParentSize off by default.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

data class GeneralPropertiesUiModel(
    val weight: Float?,
    val modifier: Modifier,
    val alignSelfVertical: Alignment.Vertical?,
    val alignSelfHorizontal: Alignment.Horizontal?,
    val matchParentSize: Boolean = false
)
