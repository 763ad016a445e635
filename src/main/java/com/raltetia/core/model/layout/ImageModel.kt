/*
 * Describes an image leaf in the layout tree: scale mode, themed source URL and optional alt text.
 */
package com.raltetia.core.model.layout

data class ImageModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val scaleType: ImageScaleTypeModel,
    val url: ThemeUrlModel,
    val alt: String?
) : LayoutModel()
