/*
 * Models a layout tree that kotlinx.serialization decodes polymorphically: each variant wraps one
 * node model, and its serial name picks which variant a payload becomes. Column, Row and When type
 * their children as LayoutSchemaModel itself, so they can nest any variant and make the schema
 * recursive. The other container variants limit their children to narrower types, and variants
 * whose node model takes no type argument carry no children parameter.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and every subclass is serializable, the plugin builds the
 * polymorphic serializer from these subclasses, with no runtime registration.
 */
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Each SerialName string is matched against the class discriminator in the input, which is the
     * type key by default in Json. Renaming one breaks decoding of payloads that use the old
     * string.
     */
    @Serializable
    @SerialName("AccessibilityGroupedColumn")
    data class AccessibilityGroupedColumn(
        val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("AccessibilityGroupedRow")
    data class AccessibilityGroupedRow(
        val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        val node: BottomSheetModel<BottomSheetChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<CloseButtonChildren>
    ) : LayoutSchemaModel()

    /**
     * Children typed as LayoutSchemaModel let a column hold any variant, including further columns
     * and rows.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutSchemaModel>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<CreativeResponseChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("Overlay")
    data class Overlay(
        val node: OverlayModel<OverlayChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<ProgressControlChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutSchemaModel>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<StaticLinkChildren>
    ) : LayoutSchemaModel()

    /**
     * Like Column and Row, its node is parameterised by LayoutSchemaModel, so it can contain any
     * variant in this hierarchy.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<LayoutSchemaModel>
    ) : LayoutSchemaModel()
}
