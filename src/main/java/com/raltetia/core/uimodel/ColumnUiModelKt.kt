/*
 * Converts a ColumnModel into a ColumnUiModel by mapping each state block (default, pressed,
 * hovered, focussed, disabled) of its properties, arrangements and alignments into Compose values.
 * Lists that travel together are paired by index, so shadows, borders and gaps line up with
 * properties or arrangements at the same position. When the first property's default background
 * carries an image, every state's background is removed from the column. The column is then
 * wrapped by toBoxUiModel with that background, and a plain column is built if the wrap yields
 * null. Overflow falls back to a single Visible entry when absent or empty.
 */
@file:JvmName("ColumnUiModelKt")

package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.FlexPositionModel

/**
 * Returns UiModel rather than ColumnUiModel because the image branch may return whatever
 * toBoxUiModel produces.
 */
fun ColumnModel.toColumnUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Only the first property block's default state decides whether the box-wrapping path is
    // taken; images in later blocks or other states are ignored here.
    val nestedLayout = properties?.firstOrNull()?.default?.background?.backgroundImage

    return if (nestedLayout == null) {
        // getOrNull lets shadows and borders be shorter than properties; an index past their end
        // passes null instead of throwing.
        ColumnUiModel(
            properties = properties?.mapIndexed { index, it ->
                transformBlockStateContainerProperties(it, shadows?.getOrNull(index), borderPropertiesModels?.getOrNull(index), isDarkModeEnabled)
            },
            verticalArrangements = arrangements.mapIndexed { index, it ->
                transformBlockStateVerticalArrangements(it, gaps?.getOrNull(index))
            },
            horizontalAlignments = alignments.map {
                transformBlockStateHorizontalAlignments(it)
            },
            overflow = overflow?.map { it?.default.transformOverflow() }.takeIf { overflowList ->
                overflowList?.isNotEmpty() == true
            } ?: listOf(OverflowUiModel.Visible),
            groupDescendants = groupDescendants,
            children = children.map {
                // Children are converted recursively with the same dark-mode flag, keeping their
                // order.
                it.toUiModel(isDarkModeEnabled)
            }
        )
    } else {
        // With a background image the background is drawn by a wrapping box, so the column drops it
        val nestedLayoutProperties = properties?.mapIndexed { index, property ->
            transformBlockStateContainerProperties(
                property.copy(
                    default = property.default.copy(background = null),
                    pressed = property.pressed?.copy(background = null),
                    hovered = property.hovered?.copy(background = null),
                    focussed = property.focussed?.copy(background = null),
                    disabled = property.disabled?.copy(background = null)
                ),
                shadows?.getOrNull(index),
                borderPropertiesModels?.getOrNull(index),
                isDarkModeEnabled
            )
        }
        // The cast of the background cannot fail here, since a non-null backgroundImage implies a
        // non-null background.
        val columnUiModel = ColumnUiModel(
            properties = nestedLayoutProperties,
            verticalArrangements = arrangements.mapIndexed { index, it ->
                transformBlockStateVerticalArrangements(it, gaps?.getOrNull(index))
            },
            horizontalAlignments = alignments.map {
                transformBlockStateHorizontalAlignments(it)
            },
            overflow = overflow?.map { it?.default.transformOverflow() }.takeIf { overflowList ->
                overflowList?.isNotEmpty() == true
            } ?: listOf(OverflowUiModel.Visible),
            groupDescendants = groupDescendants,
            children = children.map {
                it.toUiModel(isDarkModeEnabled)
            }
        ).toBoxUiModel(properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel, isDarkModeEnabled)

        // If toBoxUiModel returns null, this builds the same column as the first branch, keeping
        // the original backgrounds so they are not lost.
        columnUiModel ?: ColumnUiModel(
            properties = properties?.mapIndexed { index, it ->
                transformBlockStateContainerProperties(it, shadows?.getOrNull(index), borderPropertiesModels?.getOrNull(index), isDarkModeEnabled)
            },
            verticalArrangements = arrangements.mapIndexed { index, it ->
                transformBlockStateVerticalArrangements(it, gaps?.getOrNull(index))
            },
            horizontalAlignments = alignments.map {
                transformBlockStateHorizontalAlignments(it)
            },
            overflow = overflow?.map { it?.default.transformOverflow() }.takeIf { overflowList ->
                overflowList?.isNotEmpty() == true
            } ?: listOf(OverflowUiModel.Visible),
            groupDescendants = groupDescendants,
            children = children.map {
                it.toUiModel(isDarkModeEnabled)
            }
        )
    }
}

/**
 * Each arrangement state is paired with the gap of the same state. A state missing from
 * arrangements stays null even if the gap defines it. A gap state that is missing falls back to
 * arrangement without spacing.
 */
fun transformBlockStateVerticalArrangements(
    arrangements: BasicStateBlockModel<FlexPositionModel>,
    gap: BasicStateBlockModel<Float>?
): BasicStateBlockUiModel<Arrangement.Vertical> {
    return BasicStateBlockUiModel(
        default = getVerticalArrangement(arrangements.default, gap?.default),
        pressed = arrangements.pressed?.let { getVerticalArrangement(it, gap?.pressed) },
        hovered = arrangements.hovered?.let { getVerticalArrangement(it, gap?.hovered) },
        focussed = arrangements.focussed?.let { getVerticalArrangement(it, gap?.focussed) },
        disabled = arrangements.disabled?.let { getVerticalArrangement(it, gap?.disabled) }
    )
}

/**
 * A gap replaces the plain arrangement with spacedBy, and the flex position becomes its alignment.
 * For example, Center with gap 8.7 gives spacedBy(8.dp, CenterVertically), since toInt truncates.
 * Without a gap, Center gives Arrangement.Center. Both whens have no else branch, so a new
 * FlexPositionModel case needs a branch in each.
 */
fun getVerticalArrangement(flexPositionModel: FlexPositionModel, gap: Float?): Arrangement.Vertical {
    return gap?.let { spacing ->
        val verticalAlignment = when (flexPositionModel) {
            FlexPositionModel.FlexStart -> Alignment.Top
            FlexPositionModel.FlexEnd -> Alignment.Bottom
            FlexPositionModel.Center -> Alignment.CenterVertically
        }
        Arrangement.spacedBy(spacing.toInt().dp, verticalAlignment)
    } ?: when (flexPositionModel) {
        FlexPositionModel.FlexStart -> Arrangement.Top
        FlexPositionModel.FlexEnd -> Arrangement.Bottom
        FlexPositionModel.Center -> Arrangement.Center
    }
}

/**
 * Same per-state mapping as the vertical arrangements but with no gap input; absent states stay
 * null.
 */
fun transformBlockStateHorizontalAlignments(alignments: BasicStateBlockModel<FlexPositionModel>) =
    BasicStateBlockUiModel(
        default = getHorizontalAlignment(alignments.default),
        pressed = alignments.pressed?.let { getHorizontalAlignment(it) },
        hovered = alignments.hovered?.let { getHorizontalAlignment(it) },
        focussed = alignments.focussed?.let { getHorizontalAlignment(it) },
        disabled = alignments.disabled?.let { getHorizontalAlignment(it) }
    )

/**
 * Start and End follow the layout direction, so FlexStart lands on the right in right-to-left
 * layouts.
 */
fun getHorizontalAlignment(flexPositionModel: FlexPositionModel): Alignment.Horizontal = when (flexPositionModel) {
    FlexPositionModel.FlexEnd -> Alignment.End
    FlexPositionModel.Center -> Alignment.CenterHorizontally
    FlexPositionModel.FlexStart -> Alignment.Start
}
