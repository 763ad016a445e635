/*
 * Defines the closed set of node kinds a scrollable container may hold, each wrapping one model
 * and decoded polymorphically by its serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableChildren {

    /**
     * Column takes ScrollableChildren again, so scrollable content can nest, while the other two
     * cases take different child types.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        public val node: ColumnModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        public val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        public val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()
}
