/*
 * Lists every node kind that may appear as a child of an outer layout, for decoding with
 * kotlinx.serialization. Each subclass wraps one model in a `node` property. Its SerialName is the
 * discriminator value that picks that subclass when a polymorphic payload is read, so these
 * strings must match the payload exactly. Column, Row and When use this same type for their
 * children, so those trees can nest to any depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because this class is sealed and Serializable, the plugin builds the polymorphic serializer from
 * these subclasses alone, and a discriminator value not listed here fails decoding.
 */
@Serializable
sealed class OuterLayoutChildren {
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel
    ) : OuterLayoutChildren()

    /**
     * Children of both accessibility grouped containers are typed
     * AccessibilityGroupedLayoutChildren rather than this class, so only variants of that type may
     * appear inside them.
     */
    @Serializable
    @SerialName("AccessibilityGroupedColumn")
    data class AccessibilityGroupedColumn(
        val node: AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>
    ) : OuterLayoutChildren()

    @Serializable
    @SerialName("AccessibilityGroupedRow")
    data class AccessibilityGroupedRow(
        val node: AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>
    ) : OuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution (
        val node: CarouselDistributionModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<CloseButtonChildren>
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<OuterLayoutChildren>
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<ProgressControlChildren>
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<OuterLayoutChildren>
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel
    ): OuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<StaticLinkChildren>
    ): OuterLayoutChildren()

    /**
     * When reuses this type for its children, so whatever it holds is decoded with these same
     * discriminator values.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<OuterLayoutChildren>
    ) : OuterLayoutChildren()
}
