/*
 * Converts a progress indicator's layout model and its item styles into UI models, passing the
 * dark-mode flag to each styling transform. Per-state lists are matched by index, so entry i of
 * shadows, borders and gaps belongs to state i.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.model.layout.ProgressIndicatorItemStyleModel
import com.raltetia.core.model.layout.ProgressIndicatorModel

fun ProgressIndicatorModel.toProgressIndicatorUiModel(
    isDarkModeEnabled: Boolean
): ProgressIndicatorUiModel {
    // A missing shadow or border entry becomes null: with 3 property blocks and 2 shadows, index 2
    // gets no shadow, and null properties stay null.
    val properties = this.properties?.mapIndexed { i, model ->
        transformBlockStateContainerProperties(
            properties = model,
            shadowProperties = this.shadows?.getOrNull(i),
            borderProperties = this.borderPropertiesModels?.getOrNull(i),
            isDarkModeEnabled = isDarkModeEnabled
        )
    }
    // Gaps are paired with arrangements by index, and a missing gap passes null.
    val horizontalArrangements =
        this.arrangements.mapIndexed { i, block ->
            transformBlockStateHorizontalArrangements(block, this.gaps?.getOrNull(i))
        }
    val verticalAlignments =
        this.alignments.map { block -> transformBlockStateVerticalAlignments(block) }
    // Absent active or seen styles stay null and do not fall back to indicatorItem.
    return ProgressIndicatorUiModel(
        properties = properties,
        horizontalArrangements = horizontalArrangements,
        verticalAlignments = verticalAlignments,
        indicator = this.indicator.transformBindingData(),
        indicatorItem = this.indicatorItem.toIndicatorItemUiModel(isDarkModeEnabled),
        activeIndicatorItem = this.activeIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled),
        seenIndicatorItem = this.seenIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled),
        startPosition = this.startPosition,
        accessibilityHidden = this.accessibilityHidden
    )
}

fun ProgressIndicatorItemStyleModel.toIndicatorItemUiModel(
    isDarkModeEnabled: Boolean
): IndicatorItemUiModel {
    val properties = this.properties?.mapIndexed { i, model ->
        transformBlockStateContainerProperties(
            properties = model,
            shadowProperties = this.shadows?.getOrNull(i),
            borderProperties = this.borderPropertiesModels?.getOrNull(i),
            isDarkModeEnabled = isDarkModeEnabled
        )
    }
    // Alignments are indexed directly, so the list must be at least as long as arrangements, or
    // this throws IndexOutOfBoundsException.
    val arrangement = this.arrangements.mapIndexed { i, block ->
        transformBlockStateBoxContentAlignment(block, this.alignments[i])
    }
    // The cast throws ClassCastException if the text converts to any other UiModel subtype.
    val text = this.text.toTextUiModel(isDarkModeEnabled) as BasicTextUiModel
    return IndicatorItemUiModel(
        properties = properties,
        contentAlignments = arrangement,
        basicTextUiModel = text
    )
}
