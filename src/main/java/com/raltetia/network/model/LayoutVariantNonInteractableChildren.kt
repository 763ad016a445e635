/*
 * Models the non-interactive nodes a layout variant can hold as a closed set of
 * kotlinx.serialization polymorphic wrappers, each carrying one model node typed by
 * LayoutVariantWhenPredicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, decoding picks the subclass whose SerialName
 * equals the discriminator read from the input, so renaming any SerialName breaks existing
 * payloads.
 */
@Serializable
public sealed class LayoutVariantNonInteractableChildren {

    /**
     * Leaf wrappers like this one give their model only the predicate type parameter, with no
     * child type.
     */
    @Serializable
    @SerialName(value = "BasicText")
    public data class BasicText(
        val node: BasicTextModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    /**
     * Column, Row, When and ZStack pass this same sealed type as their child parameter, so nesting
     * recurses and every descendant stays within these nine kinds.
     */
    @Serializable
    @SerialName(value = "Column")
    public data class Column(
        val node: ColumnModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "DataIcon")
    public data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "DataImage")
    public data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "Row")
    public data class Row(
        val node: RowModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName(value = "When")
    public data class When(
        val node: WhenModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    /**
     * Each wrapper keeps its model under the single property node, so the encoded form nests the
     * model beside the discriminator.
     */
    @Serializable
    @SerialName(value = "ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()
}
