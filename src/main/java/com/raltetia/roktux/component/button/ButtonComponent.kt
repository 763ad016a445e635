/*
 * Draws a button node: a box with the button's own style (its pressed style while pressed) that
 * holds its children, calling onClick when tapped.
 */
package com.raltetia.roktux.component.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.raltetia.modelmapper.uimodel.ButtonUiModel
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/** isVisible: the dark colours apply; index: the breakpoint; gestures: the button takes taps. */
@Suppress("LongParameterList")
@Composable
fun ButtonComponent(
    model: ButtonUiModel,
    layoutFactory: LayoutUiModelFactory,
    modifierFactory: ModifierFactory,
    modifier: Modifier,
    offerState: OfferUiState,
    isVisible: Boolean,
    index: Int,
    gestures: Boolean = true,
    onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so the same instance outlives recomposition, and it is
    // shared by the clickable and the pressed collector, so pressed reflects presses on this box.
    val interactionSource = remember { MutableInteractionSource() }
    // pressed turns true while a press is under way and recomposes on each change. It feeds both
    // factories and every child, so the button and its contents switch to their pressed styles
    // together.
    val pressed by interactionSource.collectIsPressedAsState()
    // properties give only the content alignment biases here, chosen for breakpoint index and the
    // pressed state.
    val properties = modifierFactory.createContainerUiProperties(model.containerProperties, index, pressed)
    val clickModifier = if (gestures) {
        // indication = null draws no ripple, so any press feedback comes only from the pressed
        // style. Role.Button marks the box as a button for accessibility.
        Modifier.clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
    } else {
        // Without gestures, the source is never attached to a clickable, so pressed stays false
        // and the default style is used throughout.
        Modifier
    }
    // The click modifier sits outside the style modifiers from createModifier, so taps count over
    // the whole area those modifiers lay out.
    Box(
        modifier = modifier.then(clickModifier).then(
            modifierFactory.createModifier(
                model.ownModifiers, model.conditionalTransitionModifiers, index, pressed, isVisible, offerState,
            ),
        ),
        contentAlignment = BiasAlignment(properties.arrangementBias, properties.alignmentBias),
    ) {
        // Each child starts from a plain Modifier but receives the button's pressed flag,
        // breakpoint and offer state.
        model.children.forEach { child ->
            layoutFactory.CreateComposable(child, Modifier, pressed, offerState, isVisible, index, onEventSent)
        }
    }
}
