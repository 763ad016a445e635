/*
 * Closed set of node kinds allowed inside a scrollable container; kotlinx.serialization selects
 * the subclass by its SerialName discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableChildren {

    
    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
        val node: ProgressIndicatorModel<WhenPredicate>,

    ): ScrollableChildren()

    
    @Serializable
    @SerialName("RichText")
    public data class RichText(
        val node: RichTextModel<WhenPredicate>,

    ): ScrollableChildren()

    
    /**
     * Row reuses ScrollableChildren as its child type, allowing recursive nesting of rows.
     */
    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<ScrollableChildren, WhenPredicate>,

    ): ScrollableChildren()

}
