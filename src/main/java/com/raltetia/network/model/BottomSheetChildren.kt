/*
 * Defines the closed set of node kinds allowed as children of a bottom sheet, as a serializable
 * sealed hierarchy. Each subclass only wraps one `node` model, and its SerialName is the
 * discriminator value kotlinx.serialization uses to pick the subclass when reading or writing.
 * Column, Row and When take this same type for their own children, so those layouts nest to any
 * depth with the same allowed kinds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A new kind needs a new subclass with a SerialName not used by any other subclass, since the
 * sealed serializer tells subclasses apart only by that name.
 */
@Serializable
sealed class BottomSheetChildren {
    /**
     * The grouped column and row take AccessibilityGroupedLayoutChildren rather than this type, so
     * what may sit inside them is that separate set.
     */
    @Serializable
    @SerialName("AccessibilityGroupedColumn")
    internal data class AccessibilityGroupedColumn(
        val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("AccessibilityGroupedRow")
    internal data class AccessibilityGroupedRow(
        val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("BasicText")
    internal data class BasicText(
        val node: BasicTextModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    internal data class CarouselDistribution(
        val node: CarouselDistributionModel
    ) : BottomSheetChildren()

    /**
     * CloseButton, ProgressControl and StaticLink likewise take their own child types.
     */
    @Serializable
    @SerialName("CloseButton")
    internal data class CloseButton(
        val node: CloseButtonModel<CloseButtonChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("Column")
    internal data class Column(
        val node: ColumnModel<BottomSheetChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    internal data class GroupedDistribution(
        val node: GroupedDistributionModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    internal data class OneByOneDistribution(
        val node: OneByOneDistributionModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("ProgressControl")
    internal data class ProgressControl(
        val node: ProgressControlModel<ProgressControlChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    internal data class ProgressIndicator(
        val node: ProgressIndicatorModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("RichText")
    internal data class RichText(
        val node: RichTextModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("Row")
    internal data class Row(
        val node: RowModel<BottomSheetChildren>
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("StaticImage")
    internal data class StaticImage(
        val node: StaticImageModel
    ) : BottomSheetChildren()

    @Serializable
    @SerialName("StaticLink")
    internal data class StaticLink(
        val node: StaticLinkModel<StaticLinkChildren>
    ) : BottomSheetChildren()

    /**
     * Takes this type for its children, so any kind listed here can sit beneath it.
     */
    @Serializable
    @SerialName("When")
    internal data class When(
        val node: WhenModel<BottomSheetChildren>
    ) : BottomSheetChildren()
}
