/*
 * Shows a layout model as a Material 3 modal bottom sheet that hosts a child composable built by
 * the factory, and reports close and interaction events through the callback. The model's
 * modifiers set the scrim, shape and window insets. A remembered flag, set by a tap inside the
 * content, makes sure UserInteracted is sent once, either after that tap or just before a dismiss.
 * Back presses are handled by a BackHandler rather than by the sheet itself.
 */
package com.raltetia.roktux.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.waterfall
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BottomSheetUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class BottomSheetComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<BottomSheetUiModel> {
    @Suppress("LongMethod")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Render(
        model: BottomSheetUiModel,
        modifier: Modifier,
        expandGesture: Boolean,
        offerState: OfferUiState,
        parentLayer: Boolean,
        position: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The resolved background is used as the scrim colour; a null result falls back to the
        // default scrim.
        val color = modifierFactory.createBackground(model.ownModifiers, position, expandGesture, false)
        val sheetState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = {
                    return@rememberModalBottomSheetState model.allowBackdropToClose || it != SheetValue.Hidden
                },
            )
        // If position is past the end of the child's modifier list, or no default is set, the
        // sheet corners stay square.
        val shape = model.child.ownModifiers?.getOrNull(position)?.default
            ?.let { modifierFactory.createBackgroundShape(it) }
            ?: RectangleShape

        // Set once the user taps inside the sheet content
        val isSheetOpen = remember { mutableStateOf(false) }
        val scrimColor = color ?: BottomSheetDefaults.ScrimColor

        // The container is transparent, so only the child's own background paints the sheet.
        ModalBottomSheet(
            onDismissRequest = {
                if (!isSheetOpen.value) {
                    onEventSent.invoke(LayoutEvent.UserInteracted)
                }
                onEventSent.invoke(LayoutEvent.CloseSelected(rememberState = true))
            },
            modifier = modifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = Color.Transparent,
            scrimColor = scrimColor,
            dragHandle = {},
            contentWindowInsets = {
                when {
                    model.edgeToEdgeDisplay -> WindowInsets.waterfall
                    else -> BottomSheetDefaults.windowInsets
                }
            },
            properties = ModalBottomSheetProperties(
                shouldDismissOnBackPress = false,
            ),
        ) {
            // Handle back press while modal bottom sheet is open
            BackHandler {
                // Back press is turned off in the sheet properties, so it only emits CloseSelected
                // and does not hide the sheet here.
                onEventSent.invoke(LayoutEvent.CloseSelected(rememberState = true))
            }
            // The padding is computed once and kept across recompositions. It adds navigation bar
            // padding only in edge-to-edge mode, where the waterfall insets leave the system bars
            // uncovered.
            val paddingModifier = remember {
                if (model.edgeToEdgeDisplay) {
                    Modifier.navigationBarsPadding()
                } else {
                    Modifier
                }
            }

            factory.CreateComposable(
                model = model.child,
                modifier = Modifier
                    .animateContentSize()
                    .pointerInput(Unit) {
                        interceptTap(
                            onTap = { isSheetOpen.value = true },
                        )
                    }.then(paddingModifier),
                isEnabled = expandGesture,
                offerState = offerState,
                isDarkMode = parentLayer,
                position = position,
                onEventSent = onEventSent,
            )

            when {
                isSheetOpen.value -> {
                    // The Unit key runs this once after the flag turns true. The flag is never
                    // reset, so UserInteracted is not repeated.
                    LaunchedEffect(Unit) {
                        onEventSent.invoke(LayoutEvent.UserInteracted)
                    }
                }
            }
        }
    }
}
