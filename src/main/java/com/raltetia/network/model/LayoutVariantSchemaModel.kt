/*
 * Declares the closed set of layout node kinds that kotlinx.serialization can decode from layout
 * data. Each subclass wraps one node model in a single node property. Its SerialName is the
 * discriminator value that picks that subclass during polymorphic decoding. Kinds that hold
 * children carry a children type parameter, so what may nest inside each kind is typed.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and Serializable, this class gets a polymorphic serializer limited to the twelve
 * subclasses below.
 */
@Serializable
public sealed class LayoutVariantSchemaModel {
    /**
     * The SerialName string is the value on the wire, so renaming it breaks decoding of data that
     * uses the old name.
     */
    @SerialName("AccessibilityGroupedColumn")
    @Serializable
    public data class AccessibilityGroupedColumn(
        val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>,
    ) : LayoutVariantSchemaModel()

    @SerialName("AccessibilityGroupedRow")
    @Serializable
    public data class AccessibilityGroupedRow(
        val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>,
    ) : LayoutVariantSchemaModel()

    @SerialName("BasicText")
    @Serializable
    public data class BasicText(
        val node: BasicTextModel,
    ) : LayoutVariantSchemaModel()

    @SerialName("CloseButton")
    @Serializable
    public data class CloseButton(
        val node: CloseButtonModel<CloseButtonChildren>,
    ) : LayoutVariantSchemaModel()

    /**
     * Column, Row and When share LayoutVariantChildren, while the accessibility-grouped kinds,
     * CloseButton, CreativeResponse and StaticLink each use their own children type.
     */
    @SerialName("Column")
    @Serializable
    public data class Column(
        val node: ColumnModel<LayoutVariantChildren>,
    ) : LayoutVariantSchemaModel()

    @SerialName("CreativeResponse")
    @Serializable
    public data class CreativeResponse(
        val node: CreativeResponseModel<CreativeResponseChildren>,
    ) : LayoutVariantSchemaModel()

    /**
     * The text and image kinds take no type parameter.
     */
    @SerialName("DataImage")
    @Serializable
    public data class DataImage(
        val node: DataImageModel,
    ) : LayoutVariantSchemaModel()

    @SerialName("RichText")
    @Serializable
    public data class RichText(
        val node: RichTextModel,
    ) : LayoutVariantSchemaModel()

    @SerialName("Row")
    @Serializable
    public data class Row(
        val node: RowModel<LayoutVariantChildren>,
    ) : LayoutVariantSchemaModel()

    @SerialName("StaticImage")
    @Serializable
    public data class StaticImage(
        val node: StaticImageModel,
    ) : LayoutVariantSchemaModel()

    @SerialName("StaticLink")
    @Serializable
    public data class StaticLink(
        val node: StaticLinkModel<StaticLinkChildren>,
    ) : LayoutVariantSchemaModel()

    @SerialName("When")
    @Serializable
    public data class When(
        val node: WhenModel<LayoutVariantChildren>,
    ) : LayoutVariantSchemaModel()
}
