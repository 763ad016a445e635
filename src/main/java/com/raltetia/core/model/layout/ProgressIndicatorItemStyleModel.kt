/*
 * Groups the style of one progress indicator item as lists of state-keyed blocks, plus a required
 * text model; border and shadow lists default to null, while properties and gaps must be passed,
 * even if null.
 */
package com.raltetia.core.model.layout

data class ProgressIndicatorItemStyleModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>?,
    val text: TextModel,
)
