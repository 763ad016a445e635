package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FlexPositionModel
import com.raltetia.core.model.layout.FlexPositionModel.Center
import com.raltetia.core.model.layout.FlexPositionModel.FlexEnd
import com.raltetia.core.model.layout.FlexPositionModel.FlexStart
import com.raltetia.core.model.layout.RowModel

/**
 * Returns a box-wrapped row when the first properties entry's default background has an image,
 * otherwise a plain row.
 */
internal fun RowModel.toRowUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Only the first properties entry's default state decides whether the box wrapper is used.
    // Images set in other entries or states do not trigger it.
    properties?.firstOrNull()?.default?.background?.let {
        // A background without an image falls through to the plain row below, with the background
        // left on the row.
        if (it.backgroundImage != null) {
            // The background is stripped from the row and drawn by a wrapping box instead
            return (
                RowUiModel(
                    properties?.mapIndexed { index, propertiesModel ->
                        propertiesModel
                            .copy(
                                default = propertiesModel.default.copy(background = null),
                                pressed = propertiesModel.pressed?.copy(background = null),
                                hovered = propertiesModel.hovered?.copy(background = null),
                                focussed = propertiesModel.focussed?.copy(background = null),
                                disabled = propertiesModel.disabled?.copy(background = null),
                            ).transformBlockStateContainerProperties(
                                shadowProperties = shadows?.getOrNull(index),
                                borderProperties = borderPropertiesModels?.getOrNull(index),
                                isDarkModeEnabled = isDarkModeEnabled,
                            )
                    },
                    arrangements.mapIndexed { index, flexPositionModel ->
                        transformBlockStateHorizontalArrangements(flexPositionModel, gap = gaps?.getOrNull(index))
                    },
                    alignments.map { transformBlockStateVerticalAlignments(it) },
                    overflow?.map { overflowModel ->
                        overflowModel?.default.transformOverflow()
                    }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
                    groupDescendants,
                    children.map { layoutModel -> layoutModel.toUiModel(isDarkModeEnabled) },
                ) as UiModel
            ).toBoxUiModel(
                backgroundPropertiesModel = properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                isDarkModeEnabled = isDarkModeEnabled,
            ) ?: RowUiModel(
                properties?.mapIndexed { index, propertiesModel ->
                    propertiesModel.transformBlockStateContainerProperties(
                        shadowProperties = shadows?.getOrNull(index),
                        borderProperties = borderPropertiesModels?.getOrNull(index),
                        isDarkModeEnabled = isDarkModeEnabled,
                    )
                },
                arrangements.mapIndexed { index, horizontalArrangementModel ->
                    transformBlockStateHorizontalArrangements(horizontalArrangementModel, gaps?.getOrNull(index))
                },
                alignments.map { transformBlockStateVerticalAlignments(it) },
                overflow?.map { overflowModel -> overflowModel?.default.transformOverflow() }?.takeIf { it.isNotEmpty() }
                    ?: listOf(OverflowUiModel.Auto),
                groupDescendants,
                children.map { layoutModel -> layoutModel.toUiModel(isDarkModeEnabled) },
            )
        }
    }

    // A null or empty overflow list becomes a single Auto. A missing gap for an arrangement index
    // means that arrangement gets no spacing.
    return RowUiModel(
        properties?.mapIndexed { index, propertiesModel ->
            propertiesModel.transformBlockStateContainerProperties(
                shadowProperties = shadows?.getOrNull(index),
                borderProperties = borderPropertiesModels?.getOrNull(index),
                isDarkModeEnabled = isDarkModeEnabled,
            )
        },
        arrangements.mapIndexed { index, horizontalArrangementModel ->
            transformBlockStateHorizontalArrangements(horizontalArrangementModel, gaps?.getOrNull(index))
        },
        alignments.map { transformBlockStateVerticalAlignments(it) },
        overflow?.map { overflowModel -> overflowModel?.default.transformOverflow() }?.takeIf { it.isNotEmpty() }
            ?: listOf(OverflowUiModel.Auto),
        groupDescendants,
        children.map { layoutModel -> layoutModel.toUiModel(isDarkModeEnabled) },
    )
}

/**
 * With a gap, items are spaced by that gap and the flex position only places the group. Without
 * one, the flex position alone arranges the items.
 */
internal fun getHorizontalArrangement(
    flexPositionModel: FlexPositionModel,
    gap: Float?,
): Arrangement.Horizontal {
    // toInt truncates toward zero, so a gap of 12.7 gives 12.dp.
    return gap?.let {
        Arrangement.spacedBy(
            space = it.toInt().dp,
            alignment = when (flexPositionModel) {
                FlexStart -> Alignment.Start
                FlexEnd -> Alignment.End
                Center -> Alignment.CenterHorizontally
            },
        )
    } ?: when (flexPositionModel) {
        FlexStart -> Arrangement.Start
        FlexEnd -> Arrangement.End
        Center -> Arrangement.Center
    }
}

/**
 * Each state pairs only with the gap of the same state, and the default gap is not reused. A state
 * with no arrangement stays null even if a gap is set for it. A state with an arrangement but no
 * gap gets no spacing.
 */
internal fun transformBlockStateHorizontalArrangements(
    arrangements: BasicStateBlockModel<FlexPositionModel>,
    gap: BasicStateBlockModel<Float>?,
): BasicStateBlockUiModel<Arrangement.Horizontal> = BasicStateBlockUiModel(
    default = getHorizontalArrangement(arrangements.default, gap?.default),
    pressed = arrangements.pressed?.let { getHorizontalArrangement(it, gap?.pressed) },
    hovered = arrangements.hovered?.let { getHorizontalArrangement(it, gap?.hovered) },
    focussed = arrangements.focussed?.let { getHorizontalArrangement(it, gap?.focussed) },
    disabled = arrangements.disabled?.let { getHorizontalArrangement(it, gap?.disabled) },
)

/**
 * Maps flex positions onto the row's cross axis: start is top and end is bottom.
 */
internal fun getVerticalAlignment(flexPositionModel: FlexPositionModel): Alignment.Vertical {
    return when (flexPositionModel) {
        FlexStart -> Alignment.Top
        FlexEnd -> Alignment.Bottom
        Center -> Alignment.CenterVertically
    }
}

/**
 * States left unset in the model stay null here.
 */
internal fun transformBlockStateVerticalAlignments(
    alignments: BasicStateBlockModel<FlexPositionModel>,
): BasicStateBlockUiModel<Alignment.Vertical> {
    return BasicStateBlockUiModel(
        default = getVerticalAlignment(flexPositionModel = alignments.default),
        pressed = alignments.pressed?.let { getVerticalAlignment(flexPositionModel = it) },
        hovered = alignments.hovered?.let { getVerticalAlignment(flexPositionModel = it) },
        focussed = alignments.focussed?.let { getVerticalAlignment(flexPositionModel = it) },
        disabled = alignments.disabled?.let { getVerticalAlignment(flexPositionModel = it) },
    )
}
