/*
 * Defines the closed set of child nodes a catalog stacked collection template may hold, each
 * subclass wrapping one typed node model so kotlinx.serialization can choose the subclass from the
 * serial name carried in the payload. Leaf subclasses take only the when-predicate type, while
 * When, ZStack, Row and Column take this sealed class itself as their child type, so layouts nest
 * to any depth under the same rules.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, polymorphic decoding covers only the subclasses
 * declared here, and a payload naming any other type fails to decode.
 */
@Serializable
sealed class CatalogStackedCollectionTemplateNodeChildren {

    /**
     * The serial name, not the Kotlin class name, is what the payload must carry, so renaming it
     * breaks decoding of existing data.
     */
    @SerialName("BasicText")
    @Serializable
    data class BasicText(
        val node: BasicTextModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Children of this button, and of the link and toggle trigger below, use a different child
     * type from this class, so they cannot hold these subclasses directly.
     */
    @SerialName("CatalogResponseButton")
    @Serializable
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticLink")
    @Serializable
    data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("ToggleButtonStateTrigger")
    @Serializable
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("SlideStateTrigger")
    @Serializable
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("DataIcon")
    @Serializable
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticIcon")
    @Serializable
    data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("DataImage")
    @Serializable
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticImage")
    @Serializable
    data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("RichText")
    @Serializable
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Passing this sealed class as the child type makes the tree recursive, for example a When
     * holding a Row that holds a BasicText.
     */
    @SerialName("When")
    @Serializable
    data class When(
        val node: WhenModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * ZStack, Row and Column repeat the same recursive pattern and differ only in which container
     * model they wrap.
     */
    @SerialName("ZStack")
    @Serializable
    data class ZStack(
        val node: ZStackModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("Row")
    @Serializable
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("Column")
    @Serializable
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()
}
