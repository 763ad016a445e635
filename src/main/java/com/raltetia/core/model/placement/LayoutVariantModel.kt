/*
 * Pairs a layout variant's id and module name with its LayoutModel schema.
 */
package com.raltetia.core.model.placement

import com.raltetia.core.model.layout.LayoutModel

data class LayoutVariantModel(val layoutVariantId: String, val moduleName: String, val layoutVariantSchema: LayoutModel)
