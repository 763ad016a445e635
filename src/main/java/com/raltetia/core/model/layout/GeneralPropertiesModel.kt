/*
 * Pairs a required DimensionPropertiesModel with optional spacing, container-child and background
 * properties, which are null by default.
 */
package com.raltetia.core.model.layout

data class GeneralPropertiesModel(
    val dimension: DimensionPropertiesModel,
    val spacing: SpacingPropertiesModel? = null,
    val childPropertiesModel: ContainerChildPropertiesModel? = null,
    val background: BackgroundPropertiesModel? = null,
)
