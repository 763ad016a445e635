/*
 * Holds the state-keyed styling of a bottom sheet: required background, alignment and arrangement
 * lists, with shadows and overflow defaulting to null.
 */
package com.raltetia.core.model.layout

data class BottomSheetWrapper(
    val background: List<BasicStateBlockModel<BackgroundPropertiesModel>>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null
)
