/*
 * Renders a row UI model as a Compose Row. It picks the row's properties, arrangement and
 * alignment for the current breakpoint and pseudo state, then renders each child through
 * Component. Each child gets row-scoped alignment and weight modifiers. The breakpoint index is
 * clamped separately for the row and for each child, since each model may hold a different number
 * of property entries.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.RowUiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.overflow

@Composable
internal fun RowComponent(
    uiModel: RowUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    distributionContent: @Composable (DistributionUiModel, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clamp the breakpoint index to the last available properties entry
    val actualIndex = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        // For example, breakpoint 3 with two properties gives 1, and null or empty properties give
        // 0.
        0
    }
    val properties = getStateBlockElement(pseudoState, actualIndex, uiModel.properties)
    val horizontalArrangement = getStateBlockElement(pseudoState, actualIndex, uiModel.horizontalArrangements)
        ?: uiModel.horizontalArrangements[actualIndex].default
    val verticalAlignment = getStateBlockElement(pseudoState, actualIndex, uiModel.verticalAlignments)
        ?: uiModel.verticalAlignments[actualIndex].default
    val overflow = uiModel.overflow[actualIndex]

    // With groupDescendants set, accessibility services read the row and its children as one node.
    val modifierWithAccessibility = modifier.then(
        if (uiModel.groupDescendants) {
            Modifier.semantics(mergeDescendants = true) {}
        } else {
            Modifier
        }
    )

    Row(
        modifier = modifierWithAccessibility.then(properties?.modifier ?: Modifier).overflow(overflow, Orientation.Horizontal),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        uiModel.children.forEach { model ->
            val index = if (breakpointIndex <= (model.properties?.size ?: 0) - 1) {
                breakpointIndex
            } else if (!model.properties.isNullOrEmpty()) {
                (model.properties?.size ?: 0) - 1
            } else {
                0
            }
            // align and weight are RowScope modifiers, so they are built inside this lambda; they
            // read only the default entry, ignoring pseudo state.
            val alignSelfVerticalModifier =
                model.properties?.getOrNull(index)?.default?.alignSelfVertical?.let { Modifier.align(it) } ?: Modifier
            val rowWeightModifier =
                model.properties?.getOrNull(index)?.default?.weight?.let { Modifier.weight(it) } ?: Modifier
            Component(
                uiModel = model,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = alignSelfVerticalModifier.then(rowWeightModifier),
                windowSize = windowSize,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}
