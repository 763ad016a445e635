/*
 * Defines the closed set of node kinds that may appear as children of a scrollable outer layout,
 * decoded polymorphically with kotlinx.serialization. Each subclass wraps one node model, and its
 * @SerialName value is the class discriminator that picks the subclass while decoding. A payload
 * whose discriminator matches none of these names cannot be decoded into this type. Every model is
 * bound to OuterLayoutWhenPredicate, so conditions anywhere in this subtree use the outer-layout
 * predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The allowed 'children' of a 'ScrollableOuterLayout' node.
 */
@Serializable
public sealed class ScrollableOuterLayoutChildren {
    /**
     * Its children come from AccessibilityGroupedLayoutChildren, not from this class, so content
     * inside an accessibility group follows that other set's rules.
     */
    @SerialName("AccessibilityGrouped")
    @Serializable
    public data class AccessibilityGrouped(
        public val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * Leaf nodes such as this one take only the predicate type and hold no nested children.
     */
    @SerialName("BasicText")
    @Serializable
    public data class BasicText(
        public val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("CarouselDistribution")
    @Serializable
    public data class CarouselDistribution(
        public val node: CarouselDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger restrict their content
     * to OuterLayoutNonInteractableChildren, so these interactive nodes cannot hold another member
     * of this set.
     */
    @SerialName("CloseButton")
    @Serializable
    public data class CloseButton(
        public val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * Column, Row, When and ZStack pass this same sealed class as their child type, so nesting any
     * depth keeps the same allowed node set.
     */
    @SerialName("Column")
    @Serializable
    public data class Column(
        public val node: ColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("GroupedDistribution")
    @Serializable
    public data class GroupedDistribution(
        public val node: GroupedDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("OneByOneDistribution")
    @Serializable
    public data class OneByOneDistribution(
        public val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("ProgressIndicator")
    @Serializable
    public data class ProgressIndicator(
        public val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("ProgressControl")
    @Serializable
    public data class ProgressControl(
        public val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("RichText")
    @Serializable
    public data class RichText(
        public val node: RichTextModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("Row")
    @Serializable
    public data class Row(
        public val node: RowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("StaticIcon")
    @Serializable
    public data class StaticIcon(
        public val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("StaticImage")
    @Serializable
    public data class StaticImage(
        public val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("StaticLink")
    @Serializable
    public data class StaticLink(
        public val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("ToggleButtonStateTrigger")
    @Serializable
    public data class ToggleButtonStateTrigger(
        public val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * The discriminator strings are part of the wire format, so editing one stops payloads that
     * use the old name from decoding.
     */
    @SerialName("When")
    @Serializable
    public data class When(
        public val node: WhenModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @SerialName("ZStack")
    @Serializable
    public data class ZStack(
        public val node: ZStackModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()
}
