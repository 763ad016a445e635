/*
 * Base class for button layout nodes, which must always supply a list of child layout nodes.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

/**
 * The optional modifier, container and transition values default to null and are passed unchanged
 * up to LayoutSchemaUiModel.
 */
sealed class ButtonUiModel(
    override val ownModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null,
    override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null,
    override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    val children: ImmutableList<LayoutSchemaUiModel>,
) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)
