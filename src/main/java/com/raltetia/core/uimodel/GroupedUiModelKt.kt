/*
 * Turns a layout GroupedModel into its UI model and picks one of two shapes depending on whether
 * the first property block's default background has a background image. Both paths build the
 * GroupedUiModel the same way. Each property block is merged with the shadow and border at its
 * index, and each arrangement is paired with the alignment at its index. Viewable items and the
 * transition come from settings, and children are converted recursively with the same dark-mode
 * flag. When there is an image, the result also goes through toBoxUiModel.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.GroupedModel

/**
 * Shadows and borders are read with getOrNull, so three property blocks with two shadows give the
 * third block a null shadow. Alignments are indexed directly, so there must be at least as many
 * alignments as arrangements.
 */
fun GroupedModel.toGroupedUiModel(isDarkModeEnabled: Boolean): UiModel =
    properties?.firstOrNull()?.default?.background?.backgroundImage?.let {
        // Clears horizontalAlignSelf in the child properties of every state before wrapping in a
        // box, then casts the first default background to BackgroundPropertiesModel.
        GroupedUiModel(
            // Remove any alignSelfHorizontal
            properties = properties?.mapIndexed { index, basicStateBlockModel ->
                basicStateBlockModel.copy(
                    default = basicStateBlockModel.default.let { it.copy(childPropertiesModel = it.childPropertiesModel?.copy(horizontalAlignSelf = null)) },
                    pressed = basicStateBlockModel.pressed?.let { it.copy(childPropertiesModel = it.childPropertiesModel?.copy(horizontalAlignSelf = null)) },
                    hovered = basicStateBlockModel.hovered?.let { it.copy(childPropertiesModel = it.childPropertiesModel?.copy(horizontalAlignSelf = null)) },
                    focussed = basicStateBlockModel.focussed?.let { it.copy(childPropertiesModel = it.childPropertiesModel?.copy(horizontalAlignSelf = null)) },
                    disabled = basicStateBlockModel.disabled?.let { it.copy(childPropertiesModel = it.childPropertiesModel?.copy(horizontalAlignSelf = null)) }
                ).transformBlockStateContainerProperties(shadows?.getOrNull(index), borderPropertiesModels?.getOrNull(index), isDarkModeEnabled)
            },
            contentAlignments = arrangements.mapIndexed { index, basicStateBlockModel ->
                basicStateBlockModel.transformBlockStateBoxContentAlignment(alignments[index])
            },
            viewableItems = settings.viewableItems,
            transitionUiModel = settings.transition.toTransitionUiModel(),
            children = children.map { child -> child.toUiModel(isDarkModeEnabled) }
        ).toBoxUiModel(properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel, isDarkModeEnabled) /** Box */
    } ?: GroupedUiModel(
        properties = properties?.mapIndexed { index, basicStateBlockModel ->
            basicStateBlockModel.transformBlockStateContainerProperties(shadows?.getOrNull(index), borderPropertiesModels?.getOrNull(index), isDarkModeEnabled)
        },
        contentAlignments = arrangements.mapIndexed { index, basicStateBlockModel ->
            basicStateBlockModel.transformBlockStateBoxContentAlignment(alignments[index])
        },
        viewableItems = settings.viewableItems,
        transitionUiModel = settings.transition.toTransitionUiModel(),
        children = children.map { child -> child.toUiModel(isDarkModeEnabled) }
    ) /** Grouped */
