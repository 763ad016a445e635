/*
 * Defines the node kinds that may appear inside an overlay's layout tree when it is decoded with
 * kotlinx.serialization. Each subclass wraps one model in `node`, and its @SerialName string is
 * the value the decoder matches to pick that subclass. Column, Row and When are typed with
 * OverlayChildren again, so overlay trees can nest to any depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serializer knows every subclass at compile time, so these kinds
 * need no polymorphic module registration.
 */
@Serializable
sealed class OverlayChildren {

    /**
     * Accessibility groups switch to their own child type, so only kinds in
     * AccessibilityGroupedLayoutChildren can sit beneath them.
     */
    @Serializable
    @SerialName("AccessibilityGroupedColumn")
    data class AccessibilityGroupedColumn(val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>) : OverlayChildren()

    @Serializable
    @SerialName("AccessibilityGroupedRow")
    data class AccessibilityGroupedRow(val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>) : OverlayChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel) : OverlayChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel) : OverlayChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<CloseButtonChildren>) : OverlayChildren()

    /**
     * The SerialName strings must match the input exactly, so renaming one changes which input
     * decodes to this subclass.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<OverlayChildren>) : OverlayChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel) : OverlayChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel) : OverlayChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<ProgressControlChildren>) : OverlayChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel) : OverlayChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel) : OverlayChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<OverlayChildren>) : OverlayChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel) : OverlayChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<StaticLinkChildren>) : OverlayChildren()

    /**
     * Children under When are decoded as ordinary OverlayChildren.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<OverlayChildren>) : OverlayChildren()
}
