/*
 * The renderer's tree of layout nodes, mapped from an experience's layout schema: each node has
 * its own modifiers and container properties (one state block per breakpoint), optional
 * conditional modifiers, and what its kind needs (children, settings, text, response option).
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.data.BindData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The base properties default to null, so WhenUiModel and MarketingUiModel pass none. Subclasses
 * override them as constructor properties so data-class equality and copy include them.
 */
sealed class LayoutSchemaUiModel(
    open val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null,
    open val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null,
    open val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
) {
    /**
     * children may hold nulls for nodes the mapper left out. isScrollable is true only for
     * ScrollableRow.
     */
    data class RowUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * Besides schema columns, the mapper builds an unstyled one to wrap zero or several Overlay or
     * BottomSheet children.
     */
    data class ColumnUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * Like a column but with no scroll flag. The mapper keeps null children here too.
     */
    data class CatalogStackedCollectionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val children: ImmutableList<LayoutSchemaUiModel?>,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /** Children shown while every predicate holds. */
    data class WhenUiModel(
        val children: ImmutableList<LayoutSchemaUiModel?>,
        val predicates: ImmutableList<WhenUiPredicate>,
        val transition: WhenUiTransition = WhenUiTransition(),
    ) : LayoutSchemaUiModel()

    /**
     * Holds no children of its own. From the mapper, its transition's duration is the sum of the
     * in and out durations.
     */
    data class OneByOneDistributionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val transition: TransitionUiModel?,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * From the mapper, viewableItems holds at least one entry, defaulting to [1].
     * peekThroughSizeUiModel may be empty.
     */
    data class CarouselDistributionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        /** Offers shown at once, one entry per breakpoint. */
        val viewableItems: ImmutableList<Int>,
        val peekThroughSizeUiModel: ImmutableList<PeekThroughSizeUiModel>,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * From the mapper, viewableItems is never empty. transition is null when the schema's
     * transition has no settings.
     */
    data class GroupedDistributionUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val viewableItems: ImmutableList<Int>,
        val transition: TransitionUiModel?,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /** Where an offer's layout variant goes: the offer shown is the offer state's current one. */
    class MarketingUiModel : LayoutSchemaUiModel() {
        /**
         * Every instance equals every other and shares the class's hash, so two trees differ only
         * by where this node stands.
         */
        override fun equals(other: Any?) = other is MarketingUiModel
        override fun hashCode() = javaClass.hashCode()
    }

    /**
     * No conditional modifiers are passed, so the base one stays null. child is never null, since
     * the mapper wraps several or no children in a column.
     */
    data class OverlayUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val allowBackdropToClose: Boolean,
        val edgeToEdgeDisplay: Boolean,
        val child: LayoutSchemaUiModel,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties)

    /**
     * Same shape and rules as OverlayUiModel, with a separate type so the renderer can tell a
     * sheet from an overlay.
     */
    data class BottomSheetUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val allowBackdropToClose: Boolean,
        val edgeToEdgeDisplay: Boolean,
        val child: LayoutSchemaUiModel,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties)

    /**
     * value is Undefined when the schema gives no "value". linkStyles come from the "link"
     * element's blocks and are null when it has none.
     */
    data class RichTextUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val value: BindData,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val linkStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val conditionalTransitionTextStyling: ConditionalTransitionTextStyling?,
        val openLinks: OpenLinks,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * indicator is always present, from the mapper as an unstyled item when the schema gives no
     * styles for it. seenIndicator and activeIndicator are null when the schema gives no styles
     * for them.
     */
    data class ProgressIndicatorUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier?,
        val indicatorText: BindData,
        /** The first page (counting from one) that gets an indicator. */
        val startPosition: Int,
        val accessibilityHidden: Boolean,
        val indicator: ProgressIndicatorItemUiModel,
        val seenIndicator: ProgressIndicatorItemUiModel?,
        val activeIndicator: ProgressIndicatorItemUiModel?,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)

    /**
     * Carries only styling for one indicator kind. It has no children or conditional modifiers.
     */
    data class ProgressIndicatorItemUiModel(
        override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
    ) : LayoutSchemaUiModel(ownModifiers, containerProperties)

    /**
     * children holds no nulls. responseOption is null when the node has no responseKey, when the
     * key is not among the creative's options, or when there is no creative.
     */
    class CreativeResponseUiModel(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        children: ImmutableList<LayoutSchemaUiModel>,
        val responseOption: ResponseOptionModel?,
        val openLinks: OpenLinks,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /**
     * The mapper passes only the node's non-null children.
     */
    class CloseButtonUiModel(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        children: ImmutableList<LayoutSchemaUiModel>,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /**
     * children defaults to an empty list. catalogItemModel may be null.
     */
    class CatalogResponseButtonUiModel(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        children: ImmutableList<LayoutSchemaUiModel> = persistentListOf(),
        val catalogItemModel: CatalogItemModel?,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)
}
