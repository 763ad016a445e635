/*
 * Styling set that OverlayModel may reference, with its own background, alignment, arrangement,
 * shadow and overflow lists of state blocks.
 */
package com.raltetia.core.model.layout

/**
 * Shadows and overflow default to null, so callers may omit them.
 */
data class OverlayWrapper(
    val background: List<BasicStateBlockModel<BackgroundPropertiesModel>?>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>?>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>?>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
)
