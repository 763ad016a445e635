/*
 * Converts a layout CarouselModel into UI models for Compose. Property blocks are resolved with
 * dark mode and paired by index with shadows and borders, and children are converted recursively.
 * Alignments, peek-through sizes and gaps are mapped alongside. If the first block's default
 * background holds an image, all backgrounds are stripped and the carousel is passed to
 * toBoxUiModel with that background. When toBoxUiModel returns null, the plain carousel path runs
 * instead.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.PeekThroughSizeModel

/**
 * Returns UiModel rather than CarouselUiModel because the image case can return whatever
 * toBoxUiModel builds.
 */
fun CarouselModel.toCarouselUiModel(isDarkModeEnabled: Boolean): UiModel {
    // A background image is drawn by a wrapping box, so the carousel's own properties drop their background
    if (properties?.firstOrNull()?.default?.background?.backgroundImage != null) {
        // Only the first block decides the image case, but every block loses its background.
        // Default is always copied, while pressed, hovered, focussed and disabled are copied only
        // when present. Shadows and borders pair by index through getOrNull, so with 3 blocks and
        // 1 shadow, blocks 1 and 2 get no shadow.
        val transformedPropertiesWithoutBackground = properties?.mapIndexed { index, blockStateProperties ->
            blockStateProperties.copy(
                default = blockStateProperties.default.copy(
                    background = null
                ),
                pressed = blockStateProperties.pressed?.copy(
                    background = null
                ),
                hovered = blockStateProperties.hovered?.copy(
                    background = null
                ),
                focussed = blockStateProperties.focussed?.copy(
                    background = null
                ),
                disabled = blockStateProperties.disabled?.copy(
                    background = null
                )
            ).transformBlockStateContainerProperties(
                shadowProperties = shadows?.getOrNull(index),
                isDarkModeEnabled = isDarkModeEnabled,
                borderProperties = borderPropertiesModels?.getOrNull(index)
            )
        }

        val carouselUiModel = CarouselUiModel(
            properties = transformedPropertiesWithoutBackground,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            viewableItems = settings.viewableItems,
            contentAlignments = alignments.map { it.transformBlockStateVerticalAlignments() },
            peekThroughSize = settings.peekThroughSize.map { peekThroughSizeModel ->
                peekThroughSizeModel.toModel()
            },
            gaps = gaps
                ?.filterNotNull()
                ?.map {
                    // Null gap entries are dropped first, so the result can be shorter than the
                    // source list. Each state's value goes through toInt(), which drops any
                    // fraction, before becoming dp.
                    BasicStateBlockUiModel(
                        default = it.default.toInt().dp,
                        pressed = it.pressed?.toInt()?.dp,
                        hovered = it.hovered?.toInt()?.dp,
                        focussed = it.focussed?.toInt()?.dp,
                        disabled = it.disabled?.toInt()?.dp
                    )
                },
        )

        // The cast cannot meet null here, because the enclosing check already found a
        // backgroundImage on this same background. A null result skips the early return and falls
        // through to the plain carousel below.
        toBoxUiModel(
            carouselUiModel,
            properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled
        )?.let { return it }
    }

    // Plain path: properties keep their backgrounds, and every other field is mapped the same way
    // as in the image case.
    return CarouselUiModel(
        properties = properties?.mapIndexed { index, blockStateProperties ->
            blockStateProperties.transformBlockStateContainerProperties(
                shadowProperties = shadows?.getOrNull(index),
                isDarkModeEnabled = isDarkModeEnabled,
                borderProperties = borderPropertiesModels?.getOrNull(index)
            )
        },
        children = children.map { it.toUiModel(isDarkModeEnabled) },
        viewableItems = settings.viewableItems,
        contentAlignments = alignments.map { it.transformBlockStateVerticalAlignments() },
        peekThroughSize = settings.peekThroughSize.map { peekThroughSizeModel ->
            peekThroughSizeModel.toModel()
        },
        gaps = gaps
            ?.filterNotNull()
            ?.map {
                BasicStateBlockUiModel(
                    default = it.default.toInt().dp,
                    pressed = it.pressed?.toInt()?.dp,
                    hovered = it.hovered?.toInt()?.dp,
                    focussed = it.focussed?.toInt()?.dp,
                    disabled = it.disabled?.toInt()?.dp
                )
            },
    )
}

/**
 * The when has no else branch, so a new PeekThroughSizeModel variant will not compile until it is
 * mapped here. Each variant keeps its value unchanged.
 */
private fun PeekThroughSizeModel.toModel(): PeekThroughSizeUiModel = when (this) {
    is PeekThroughSizeModel.Fixed -> PeekThroughSizeUiModel.Fixed(value)
    is PeekThroughSizeModel.Percentage -> PeekThroughSizeUiModel.Percentage(value)
}
