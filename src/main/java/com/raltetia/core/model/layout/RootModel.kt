/*
 * The top of a layout tree, wrapping a single layout model.
 */
package com.raltetia.core.model.layout

data class RootModel(val layout: LayoutModel)
