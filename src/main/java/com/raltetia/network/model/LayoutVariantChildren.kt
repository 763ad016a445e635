/*
 * Defines the set of node kinds allowed as children in a serialized layout tree, each wrapping one
 * model. During decoding the serial name picks which wrapper is built. Column, Row and When nest
 * this same type, so layouts can recurse to any depth, while other containers narrow their
 * children to their own types.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed serializable class gets a polymorphic serializer over every subclass, so a payload
 * naming an unlisted kind fails to decode under default settings.
 */
@Serializable
public sealed class LayoutVariantChildren {
    /**
     * Both accessibility-grouped variants hold AccessibilityGroupedLayoutChildren, not this type,
     * which limits what their subtrees may contain.
     */
    @Serializable
    @SerialName("AccessibilityGroupedColumn")
    public data class AccessibilityGroupedColumn(val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("AccessibilityGroupedRow")
    public data class AccessibilityGroupedRow(val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>) : LayoutVariantChildren()

    /**
     * These variants take non-generic models, so they carry no child list of this type.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel) : LayoutVariantChildren()

    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(val node: CloseButtonModel<CloseButtonChildren>) : LayoutVariantChildren()

    /**
     * Column and Row refer back to LayoutVariantChildren, which allows containers to be nested
     * inside one another.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<LayoutVariantChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(val node: CreativeResponseModel<CreativeResponseChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(val node: DataImageModel) : LayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel) : LayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<LayoutVariantChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel) : LayoutVariantChildren()

    /**
     * Changing any SerialName string changes the discriminator value that payloads must carry.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(val node: StaticLinkModel<StaticLinkChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("When")
    public data class When(val node: WhenModel<LayoutVariantChildren>) : LayoutVariantChildren()
}
