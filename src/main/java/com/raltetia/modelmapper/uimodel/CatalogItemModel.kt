/*
 * Pairs a catalog item's HMap properties with the wrapper for its image.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class CatalogItemModel(val properties: HMap, val imageWrapper: CatalogImageWrapperModel)
