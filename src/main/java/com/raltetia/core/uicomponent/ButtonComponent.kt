/*
 * Draws a clickable button as a Row whose styling follows the press, focus and hover flags of one
 * shared interaction source. The breakpoint index is clamped to each property list, and the
 * current state picks a modifier for the row and an alignment and weight for each child. Each
 * child is drawn through Component with the same pseudo state. Clicks go only to onClicked, while
 * onEventSent and componentState are just passed down.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ButtonUiModelContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.PseudoState

@Composable
fun ButtonComponent(
    uiModel: ButtonUiModelContract,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    ignoreChildrenForAccessibility: Boolean = false
) {
    // Clamps the breakpoint to the last property entry: with 3 entries, index 5 gives 2 and index
    // 1 stays 1; null or empty properties give 0.
    val buttonPropertyIndex = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        0
    }

    // remember keeps one source across recompositions, so clickable, hoverable and focusable all
    // report into it and the three flags below describe the same element.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered: Boolean by interactionSource.collectIsHoveredAsState()

    // getOrNull yields null for a missing entry, so each state modifier is optional and is skipped
    // in the choice below.
    val pressedModifier =
        uiModel.properties?.getOrNull(buttonPropertyIndex)?.pressed?.modifier
    val focussedModifier =
        uiModel.properties?.getOrNull(buttonPropertyIndex)?.focussed?.modifier
    val hoveredModifier =
        uiModel.properties?.getOrNull(buttonPropertyIndex)?.hovered?.modifier

    // Pressed takes precedence over focused, focused over hovered, then the default state
    val buttonModifier = if (isPressed && pressedModifier != null) {
        pressedModifier
    } else if (isFocused && focussedModifier != null) {
        focussedModifier
    } else if (isHovered && hoveredModifier != null) {
        hoveredModifier
    } else {
        // With no active state that has its own modifier, the default modifier is used, or an
        // empty Modifier when none is defined.
        uiModel.properties?.getOrNull(buttonPropertyIndex)?.default?.modifier ?: Modifier
    }

    // The caller's modifier comes first, then the interaction handlers, and the state modifier is
    // appended last; indication is null, so no ripple is drawn and feedback comes only from the
    // state modifiers.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onClicked() }
            )
            .hoverable(interactionSource = interactionSource)
            .focusable(interactionSource = interactionSource)
            .then(buttonModifier),
        horizontalArrangement = uiModel.horizontalArrangements[buttonPropertyIndex].default,
        verticalAlignment = uiModel.verticalAlignments[buttonPropertyIndex].default,
    ) {
        // Each child clamps the breakpoint against its own property list, which may be shorter
        // than the button's.
        uiModel.children.forEach {
            val childComponentPropertyIndex =
                if (breakpointIndex <= (it.properties?.size ?: 0) - 1) {
                    breakpointIndex
                } else if (!it.properties.isNullOrEmpty()) {
                    (it.properties?.size ?: 0) - 1
                } else {
                    0
                }
            var propertyState = it.properties?.getOrNull(childComponentPropertyIndex)?.pressed
            val propertyFocussed =
                it.properties?.getOrNull(childComponentPropertyIndex)?.focussed

            val propertyHovered =
                it.properties?.getOrNull(childComponentPropertyIndex)?.hovered

            // The empty branch keeps the pressed entry already loaded; a pressed child without one
            // falls through to focused, hovered, then default.
            if (isPressed && propertyState != null) {
                // Pressed state
            } else if (isFocused && propertyFocussed != null) {
                propertyState = propertyFocussed
            } else if (isHovered && propertyHovered != null) {
                propertyState = propertyHovered
            } else {
                propertyState = it.properties?.getOrNull(childComponentPropertyIndex)?.default
            }

            // Alignment and weight are Row-scope modifiers, added only when the chosen state
            // defines them.
            var componentModifier: Modifier = Modifier
            propertyState?.alignSelfVertical?.let { alignSelfVertical ->
                componentModifier = componentModifier.then(Modifier.align(alignSelfVertical))
            }
            propertyState?.weight?.let { weight ->
                componentModifier = componentModifier.then(Modifier.weight(weight))
            }

            // Clearing the child semantics with an empty block leaves the Role.Button node as the
            // only thing accessibility services read.
            if (ignoreChildrenForAccessibility) {
                componentModifier = componentModifier.clearAndSetSemantics {}
            }
            // The unclamped breakpointIndex is passed on, together with the button's pressed,
            // hovered and focussed flags.
            Component(
                uiModel = it,
                windowSize = windowSize,
                breakpointIndex = breakpointIndex,
                pseudoState = PseudoState(
                    pressed = isPressed,
                    hovered = isHovered,
                    focussed = isFocused
                ),
                modifier = componentModifier,
                componentState = componentState,
                onEventSent = onEventSent
            )
        }
    }
}
