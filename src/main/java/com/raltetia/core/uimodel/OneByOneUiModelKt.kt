/*
 * Converts a OneByOneModel into a UI model for the given dark-mode setting. If the first
 * property's default state has a background image, the background is removed from every state of
 * every property before transformation. The result is then wrapped by toBoxUiModel with that
 * background. If wrapping yields null, conversion falls back to the unwrapped path. Both paths
 * pair shadows and borders with properties by index, using null where either list is shorter, and
 * pair arrangements with alignments by index.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.OneByOneModel

internal fun OneByOneModel.toOneByOneUiModel(
    isDarkModeEnabled: Boolean
): UiModel {
    // Only the first property's default state decides this branch, so backgrounds set only in
    // other states or later properties never trigger wrapping.
    if (properties?.firstOrNull()?.default?.background?.backgroundImage != null) {
        // Extract general properties without their background, which the wrapping box applies
        val className = properties?.map { property ->
            property.copy(
                default = property.default.copy(background = null),
                pressed = property.pressed?.copy(background = null),
                hovered = property.hovered?.copy(background = null),
                focussed = property.focussed?.copy(background = null),
                disabled = property.disabled?.copy(background = null)
            )
        }?.mapIndexed { index, layoutProperties ->
            transformBlockStateContainerProperties(
                layoutProperties,
                shadows?.getOrNull(index),
                borderPropertiesModels?.getOrNull(index),
                isDarkModeEnabled
            )
        }

        // Extract BoxContentAlignment
        val boxContentAlignment = arrangements.mapIndexed { index, arrangement ->
            transformBlockStateBoxContentAlignment(arrangement, alignments[index])
        }

        // viewableItems is always a single-element list holding 1 on both paths, and the alignment
        // pairing above throws if alignments is shorter than arrangements.
        val oneByOneUiModel = OneByOneUiModel(
            properties = className,
            contentAlignments = boxContentAlignment,
            transitionUiModel = transition.toTransitionUiModel(),
            children = children.map { child -> child.toUiModel(isDarkModeEnabled) },
            viewableItems = listOf(1)
        )

        // Wrap in a box carrying the background of the default properties
        val boxUiModel = oneByOneUiModel.toBoxUiModel(
            properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled
        )
        // A null box falls through to the plain path below, which rebuilds the model with
        // backgrounds left in the properties.
        if (boxUiModel != null) {
            return boxUiModel
        }
    }

    // Extract general properties
    val className = properties?.mapIndexed { index, blockState ->
        transformBlockStateContainerProperties(
            blockState,
            shadows?.getOrNull(index),
            borderPropertiesModels?.getOrNull(index),
            isDarkModeEnabled
        )
    }

    // Extract BoxContentAlignment
    val boxContentAlignment = arrangements.mapIndexed { index, arrangement ->
        transformBlockStateBoxContentAlignment(arrangement, alignments[index])
    }

    return OneByOneUiModel(
        properties = className,
        contentAlignments = boxContentAlignment,
        transitionUiModel = transition.toTransitionUiModel(),
        children = children.map { child -> child.toUiModel(isDarkModeEnabled) },
        viewableItems = listOf(1)
    )
}
