/*
 * Renders a full-screen overlay whose content sits in a focusable Popup above a background layer,
 * and turns back presses or backdrop taps into a close event. Render first builds the outer box's
 * background and optional status-bar padding from the model. A Popup then hosts a full-size box
 * whose tap detector and back-press dismissal both send LayoutEvent.CloseSelected with
 * rememberState set. The child model is drawn through the LayoutUiModelFactory, placed by the
 * overlay's biases and optionally by its own vertical self-alignment. A remembered flag shared by
 * both close paths stops a back press after a close from sending the event again.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class OverlayComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.OverlayUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.OverlayUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isFocused: Boolean,
        index: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // Tracks whether a close event has already been sent
        var isDismissed: Boolean by remember { mutableStateOf(false) }

        // The overlay's own container properties supply the horizontal and vertical biases that
        // position the child inside the popup.
        val properties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            mappingIndex = index,
            isEnabled = isEnabled
        )

        // Remembered without a key, so the choice is fixed at first composition: status-bar
        // padding is added only when the model is not edge-to-edge.
        val edgeToEdgeModifier = remember { if (model.edgeToEdgeDisplay.not()) Modifier.statusBarsPadding() else Modifier }

        val overlayModifier = Modifier
            .fillMaxSize()
            .then(edgeToEdgeModifier)
            .then(
                Modifier.background(
                    modifierFactory.createBackground(
                        ownModifier = model.ownModifiers,
                        mappingIndex = index,
                        isEnabled = isEnabled,
                        isFocused = isFocused
                    ) ?: Color.Transparent
                )
            ).then(modifier)

        // The Popup opens in its own window above this box. It is focusable, so back presses reach
        // it. Outside clicks don't dismiss it, leaving the inner box's tap detector as the only
        // tap-to-close path.
        Box(overlayModifier, contentAlignment = Alignment.TopStart) {
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset.Zero,
                onDismissRequest = {
                    // Called when a popup is dismissed
                    if (isDismissed.not()) {
                        // Setting the flag before sending keeps repeated dismiss requests from
                        // producing more than one close event.
                        isDismissed = true
                        onEventSent(LayoutEvent.CloseSelected(rememberState = true))
                    }
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            detectTapGestures {
                                if (model.allowBackdropToClose) {
                                    // Setting the flag here means a later back press won't send a
                                    // second close event.
                                    isDismissed = true
                                    onEventSent(LayoutEvent.CloseSelected(rememberState = true))
                                }
                            }
                        }
                        .animateContentSize()
                        .then(modifier),
                    contentAlignment = BiasAlignment(
                        horizontalBias = properties.arrangementBias,
                        verticalBias = properties.alignmentBias
                    )
                ) {
                    // The child's own container properties may give a vertical self-alignment that
                    // overrides the box's content alignment for that child alone.
                    val alignmentSelfBias =
                        modifierFactory.createContainerUiProperties(
                            containerProperties = model.child.containerProperties,
                            mappingIndex = index,
                            isEnabled = isEnabled
                        ).selfAlignmentBias

                    // For example, a self bias of -1f yields BiasAlignment(0f, -1f), which is
                    // top-centre; a null bias leaves the child on the box's content alignment.
                    val alignModifier = if (alignmentSelfBias != null) {
                        Modifier.then(
                            Modifier.align(
                                // horizontal bias is fixed at 0.0F (centred)
                                BiasAlignment(0.0F, alignmentSelfBias)
                            )
                        )
                    } else {
                        Modifier
                    }

                    // The child gets the same state, index and event callback, so its events reach
                    // the caller unchanged.
                    factory.CreateComposable(
                        model = model.child,
                        modifier = Modifier.pointerInput(Unit) {
                            interceptTap(PointerEventPass.Main, true) {}
                        }.then(alignModifier),
                        isEnabled = isEnabled,
                        offerState = offerState,
                        isDarkMode = isFocused,
                        position = index,
                        onEventSent = onEventSent
                    )
                }
            }
        }
    }
}
