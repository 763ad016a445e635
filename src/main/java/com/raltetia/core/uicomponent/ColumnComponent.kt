/*
 * Renders a column-driven UI model as a Compose Column for the current breakpoint and
 * pseudo-state. The breakpoint index is first clamped to the model's own properties list, and that
 * index then picks the properties, alignments, arrangement and overflow. Each child is handed to
 * Component with a modifier built from its own breakpoint entry, while the same window size,
 * state, events and distribution content pass down unchanged.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.overflow

/**
 * Example of the clamp: three properties entries with breakpointIndex 5 yields 2, and null or
 * empty properties yields 0.
 */
@Composable
internal fun ColumnComponent(
    uiModel: ColumnUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    distributionContent: @Composable ((DistributionUiModel, Modifier) -> Unit),
    modifier: Modifier = Modifier
) {
    // Clamp the breakpoint index to the last available properties entry
    val safeBreakpointIndex =
        if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) breakpointIndex
        else if (!uiModel.properties.isNullOrEmpty()) (uiModel.properties?.size ?: 0) - 1
        else 0

    val properties: GeneralPropertiesUiModel? =
        getStateBlockElement(pseudoState, safeBreakpointIndex, uiModel.properties)

    // When the state lookup gives null, the entry's default at the clamped index is used.
    val horizontalAlignment =
        getStateBlockElement(pseudoState, safeBreakpointIndex, uiModel.horizontalAlignments)
            ?: uiModel.horizontalAlignments[safeBreakpointIndex].default

    val verticalArrangement =
        getStateBlockElement(pseudoState, safeBreakpointIndex, uiModel.verticalArrangements)
            ?: uiModel.verticalArrangements[safeBreakpointIndex].default

    // Merging descendants lets accessibility services treat the whole column and its children as a
    // single node.
    val accessibilityModifier = if (uiModel.groupDescendants) {
        Modifier.semantics(mergeDescendants = true) {}
    } else {
        Modifier
    }

    // The caller's modifier comes first, then semantics, then the breakpoint's properties
    // modifier, and the overflow handling for the vertical axis is applied last.
    Column(
        modifier = modifier.then(accessibilityModifier).then(properties?.modifier ?: Modifier).overflow(
            uiModel.overflow[safeBreakpointIndex],
            Orientation.Vertical
        ),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // Each child clamps against its own properties size, but Component still receives the raw
        // breakpointIndex and clamps again itself.
        uiModel.children.forEach { childUiModel ->
            val childSafeBreakpointIndex =
                if (breakpointIndex <= (childUiModel.properties?.size ?: 0) - 1) breakpointIndex
                else if (!childUiModel.properties.isNullOrEmpty()) (childUiModel.properties?.size ?: 0) - 1
                else 0
            // align and weight come from the Column's scope, so they are only reachable here; when
            // a value is absent, the run block returns the modifier unchanged.
            val childModifier = Modifier.run {
                childUiModel.properties?.getOrNull(childSafeBreakpointIndex)?.default?.alignSelfHorizontal?.let {
                    align(it)
                } ?: this
            }.run {
                // For example, a default weight of 1f adds weight(1f), so the child shares the
                // column's leftover height.
                childUiModel.properties?.getOrNull(childSafeBreakpointIndex)?.default?.weight?.let {
                    weight(it)
                } ?: this
            }
            Component(
                uiModel = childUiModel,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = childModifier,
                windowSize = windowSize,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}
