package com.raltetia.modelmapper.uimodel

/**
 * Layout variant configuration.
 *
 * Represents a specific variant of a layout.
 *
 * @property layoutVariantId Identifier for this layout variant.
 * @property moduleName Name of the module containing this variant.
 * @property layoutVariantSchema The layout schema of this variant, if any.
 *
 * @see LayoutSchemaUiModel
 */
public data class LayoutVariantModel(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: LayoutSchemaUiModel?,
)
