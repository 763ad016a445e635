/*
 * The look of one node in one state and breakpoint: size, spacing, shadow, border, background
 * (colour or image, light and dark) and rotation (ModifierMapper.transformModifier).
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

@Immutable
data class ModifierProperties(
    val offset: DpOffset? = null,
    val minHeight: Dp? = null,
    val minWidth: Dp? = null,
    val maxHeight: Dp? = null,
    val maxWidth: Dp? = null,
    val widthUiModel: WidthUiModel? = null,
    val heightUiModel: HeightUiModel? = null,
    val shadowColor: ThemeColorUiModel? = null,
    val shadowBlurRadius: Dp? = null,
    val shadowSpreadRadius: Float? = null,
    val shadowOffset: DpOffset? = null,
    val borderColor: ThemeColorUiModel? = null,
    val borderRadius: Dp? = null,
    /** Top, right, bottom, left. */
    val borderWidth: ImmutableList<Float>? = null,
    val borderStyle: BorderStyleUiModel = BorderStyleUiModel.Solid,
    val clip: Boolean = false,
    val blur: Float? = null,
    val backgroundColor: ThemeColorUiModel? = null,
    val backgroundImage: BackgroundImageUiModel? = null,
    val padding: PaddingValues? = null,
    val margin: PaddingValues? = null,
    val rotateZ: Float? = null,
)

/** How a container places its children, and how a child places itself in its parent. */
@Immutable
data class ContainerProperties(
    val defaultWeight: Float? = null,
    val arrangement: ArrangementUiModel? = null,
    val alignment: AlignmentUiModel? = null,
    val selfAlignmentVertical: AlignmentUiModel? = null,
    val selfAlignmentHorizontal: AlignmentUiModel? = null,
    val defaultTotalItemsGap: Float? = null,
)

/** A colour, or an image URL, for light and dark mode. */
@Immutable
data class ThemeColorUiModel(val light: String?, val dark: String?)

enum class BorderStyleUiModel { Solid, Dashed }
