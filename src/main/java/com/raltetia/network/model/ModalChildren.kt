/*
 * Decodes one child of a modal layout from serialized data. kotlinx.serialization picks the
 * subclass by matching the class discriminator against each @SerialName, and every subclass wraps
 * exactly one node model. Column, Row, When and ZStack take ModalChildren again as their child
 * type, so a tree can nest to any depth within this set. The other variants draw their content
 * from different child sets, and all of them share OuterLayoutWhenPredicate as their last type
 * argument.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ModalChildren {
    /**
     * The SerialName string is the value matched on the wire, so renaming one stops payloads that
     * use the old name from decoding into that variant. This variant's children come from
     * AccessibilityGroupedLayoutChildren rather than this class.
     */
    @SerialName("AccessibilityGrouped")
    @Serializable
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ModalChildren()

    @SerialName("BasicText")
    @Serializable
    data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("CarouselDistribution")
    @Serializable
    data class CarouselDistribution(
        val node: CarouselDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger take
     * OuterLayoutNonInteractableChildren for their content instead of ModalChildren.
     */
    @SerialName("CloseButton")
    @Serializable
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * A Column's children are ModalChildren, so any variant listed here can appear inside it,
     * including another Column.
     */
    @SerialName("Column")
    @Serializable
    data class Column(
        val node: ColumnModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("GroupedDistribution")
    @Serializable
    data class GroupedDistribution(
        val node: GroupedDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("OneByOneDistribution")
    @Serializable
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("ProgressControl")
    @Serializable
    data class ProgressControl(
        val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("ProgressIndicator")
    @Serializable
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("RichText")
    @Serializable
    data class RichText(
        val node: RichTextModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("Row")
    @Serializable
    data class Row(
        val node: RowModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * ScrollableColumn and ScrollableRow switch their children to ScrollableOuterLayoutChildren,
     * so content inside them is decoded from that set, not from this one.
     */
    @SerialName("ScrollableColumn")
    @Serializable
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("ScrollableRow")
    @Serializable
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("StaticIcon")
    @Serializable
    data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("StaticImage")
    @Serializable
    data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("StaticLink")
    @Serializable
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @SerialName("ToggleButtonStateTrigger")
    @Serializable
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * When holds ModalChildren in the same way as Column and Row.
     */
    @SerialName("When")
    @Serializable
    data class When(
        val node: WhenModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * ZStack also recurses into ModalChildren for its layered children.
     */
    @SerialName("ZStack")
    @Serializable
    data class ZStack(
        val node: ZStackModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()
}
