package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Model representing the generic structure of a catalog-level Stacked Collection UI node and a valid child node.
 *
 * <p/>
 * Stacked Collection has a type argument of a model node.
 */
@Serializable
data class CatalogStackedCollectionModel<NodeTemplate, Predicates>(
    val styles: LayoutStyle<CatalogStackedCollectionElements, ConditionalStyleTransition<CatalogStackedCollectionTransitions, Predicates>>? = null,
    val template: NodeTemplate,
)
