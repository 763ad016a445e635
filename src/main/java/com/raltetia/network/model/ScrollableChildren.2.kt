/*
 * Models the closed set of nodes a scrollable container may hold; kotlinx.serialization picks the
 * subclass by matching the JSON class discriminator to each SerialName, then decodes the wrapped
 * node.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ScrollableChildren {

    /**
     * The wrapped button's children are limited to non-interactable layout variants.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<
            LayoutVariantNonInteractableChildren,
            WhenPredicate
            >
    ) : ScrollableChildren()


    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<
            CatalogStackedCollectionTemplateNode,
            WhenPredicate
            >
    ) : ScrollableChildren()


}
