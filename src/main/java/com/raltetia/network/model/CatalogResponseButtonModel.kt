/*
 * Serializable button model with an optional label, optional styles that can vary under
 * predicates, and generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only children lacks a default, so decoding input without it fails, while missing label or styles
 * become null.
 */
@Serializable
data class CatalogResponseButtonModel<Children, Predicates>(
    val a11y_label: String? = null,
    val styles: LayoutStyle<CatalogResponseButtonElements, ConditionalStyleTransition<CatalogResponseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
)
