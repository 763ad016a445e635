/*
 * Defines a closed set of serializable variants for the layout nodes allowed in a non-interactable
 * subtree. Each variant wraps one node model under the "node" key. Container variants type their
 * own children as this same class, so a whole nested tree is limited to these nine kinds. Every
 * variant uses WhenPredicate as its condition type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, it is decoded polymorphically: each subclass's
 * serial name is the value that selects it.
 */
@Serializable
public sealed class NonInteractableChildren {
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        @SerialName("node") public val node: BasicTextModel<WhenPredicate>,
    ) : NonInteractableChildren()

    /**
     * Recursive case: the column's children are again drawn from this set.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        @SerialName("node") public val node: ColumnModel<NonInteractableChildren, WhenPredicate>,
    ) : NonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        @SerialName("node") public val node: DataIconModel<WhenPredicate>,
    ) : NonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        @SerialName("node") public val node: DataImageModel<WhenPredicate>,
    ) : NonInteractableChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        @SerialName("node") public val node: RowModel<NonInteractableChildren, WhenPredicate>,
    ) : NonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        @SerialName("node") public val node: StaticIconModel<WhenPredicate>,
    ) : NonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        @SerialName("node") public val node: StaticImageModel<WhenPredicate>,
    ) : NonInteractableChildren()

    /**
     * The conditional wrapper's children are restricted to this same set.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        @SerialName("node") public val node: WhenModel<NonInteractableChildren, WhenPredicate>,
    ) : NonInteractableChildren()

    /**
     * The layered stack cannot hold node kinds outside this set either.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        @SerialName("node") public val node: ZStackModel<NonInteractableChildren, WhenPredicate>,
    ) : NonInteractableChildren()
}
