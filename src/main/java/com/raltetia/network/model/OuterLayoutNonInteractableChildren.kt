/*
 * Models a serializable tree of display-only layout nodes, where each variant wraps a node model
 * and kotlinx.serialization picks the subclass from its serial name. Container variants use this
 * same sealed class as their child type, so nesting can only ever contain these variants, and all
 * nodes share OuterLayoutWhenPredicate for conditions.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed class representing the possible non-interactable children of an outer layout node.
 */
@Serializable
sealed class OuterLayoutNonInteractableChildren {

    /**
     * The serial name is the class discriminator value matched on decode, so changing it stops
     * existing payloads from deserializing.
     */
    @SerialName("Row")
    @Serializable
    data class Row(val node: RowModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        OuterLayoutNonInteractableChildren()

    @SerialName("Column")
    @Serializable
    data class Column(val node: ColumnModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        OuterLayoutNonInteractableChildren()

    @SerialName("ZStack")
    @Serializable
    data class ZStack(
        val node: ZStackModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutNonInteractableChildren()

    /**
     * Its branches also hold only these variants.
     */
    @SerialName("When")
    @Serializable
    data class When(
        val node: WhenModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutNonInteractableChildren()

    /**
     * Leaf variants take no child type parameter, so the tree ends at them.
     */
    @SerialName("StaticImage")
    @Serializable
    data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) :
        OuterLayoutNonInteractableChildren()

    @SerialName("StaticIcon")
    @Serializable
    data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) :
        OuterLayoutNonInteractableChildren()

    @SerialName("BasicText")
    @Serializable
    data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) :
        OuterLayoutNonInteractableChildren()
}
