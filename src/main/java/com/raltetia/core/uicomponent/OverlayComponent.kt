/*
 * Renders a full-screen overlay: a backdrop colour and an optional backdrop image fill the screen,
 * and a focusable Popup placed at the model's alignment holds the overlay's column of children.
 * The breakpoint index is clamped to the overlay's own properties before its modifier and overflow
 * are read, while each child clamps the raw index against its own properties. Back press, or a tap
 * outside when the model allows it, calls onClosedByBackdrop and then sends DismissSelection. If a
 * background image model is present, it is drawn as a Component sized to the popup box beneath the
 * content; otherwise the content is the popup's only child.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.overflow

@Composable
public fun OverlayComponent(
    uiModel: OverlayUiModel,
    windowSize: DpSize,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    breakpointIndex: Int,
    onClosedByBackdrop: () -> Unit,
    content: @Composable (uiModel: DistributionUiModel, modifier: Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    val overlayAlignment = uiModel.overlayAlignment
    val allowBackdropToClose = uiModel.allowBackdropToClose
    val properties = uiModel.properties
    // Falls back to the last available breakpoint when the requested one is out of range
    var breakpointIndexToAccess = 0
    // For example, with 3 properties a breakpointIndex of 5 fails this check and falls to the else
    // branch, giving 2; with null or empty properties both checks fail and the index stays 0.
    if (breakpointIndex <= properties.orEmpty().size - 1) {
        breakpointIndexToAccess = breakpointIndex
    } else if (properties.orEmpty().isNotEmpty()) {
        breakpointIndexToAccess = properties?.size?.minus(1) ?: 0
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = uiModel.backDropBackgroundColor),
    ) {
        // Only the light URL is loaded. The image is drawn over the backdrop colour, and the Popup
        // opens in its own window above both.
        if (uiModel.backdropImageUrl != null) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(uiModel.backdropImageUrl?.urlLight)
                    .crossfade(true)
                    .build(),
                modifier = Modifier.fillMaxSize(),
                contentDescription = "",
                contentScale = uiModel.backdropImageScale,
                imageLoader = LocalRoktImageLoader.current,
                alignment = uiModel.backdropImagePosition,
            )
        }

        Popup(
            alignment = overlayAlignment,
            onDismissRequest = remember(onClosedByBackdrop, onEventSent) {
                {
                    onClosedByBackdrop()
                    onEventSent(BaseContract.Event.DismissSelection)
                }
            },
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = allowBackdropToClose,
            ),
        ) {
            // The let block returns Unit, which is non-null, so the Elvis branch runs only when
            // backgroundImageUiModel is null.
            uiModel.backgroundImageUiModel?.let { backgroundImage ->
                Box(
                    modifier = (properties?.getOrNull(breakpointIndexToAccess)?.default?.modifier
                        ?: Modifier)
                        .background(
                            color = uiModel.backgroundColor ?: Color.Transparent,
                        ),
                ) {
                    Component(
                        backgroundImage,
                        breakpointIndex,
                        componentState = componentState,
                        modifier = modifier.matchParentSize(),
                        onEventSent = onEventSent,
                    )

                    OverlayContent(
                        modifier = modifier,
                        uiModel = uiModel,
                        breakpointIndexToAccess = breakpointIndexToAccess,
                        breakpointIndex = breakpointIndex,
                        content = content,
                        windowSize = windowSize,
                        componentState = componentState,
                        onEventSent = onEventSent,
                    )
                }
            } ?: OverlayContent(
                modifier = modifier,
                uiModel = uiModel,
                breakpointIndexToAccess = breakpointIndexToAccess,
                breakpointIndex = breakpointIndex,
                content = content,
                windowSize = windowSize,
                componentState = componentState,
                onEventSent = onEventSent,
            )
        }
    }
}

@Composable
private fun OverlayContent(
    modifier: Modifier,
    uiModel: OverlayUiModel,
    breakpointIndexToAccess: Int,
    breakpointIndex: Int,
    content: @Composable (uiModel: DistributionUiModel, modifier: Modifier) -> Unit,
    windowSize: DpSize,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit
) {
    // The caller's modifier is applied first, then the clamped breakpoint's modifier, then that
    // breakpoint's overflow setting along the vertical axis; children stack from the top-start
    // corner.
    Column(
        modifier = modifier
            .then(uiModel.properties?.getOrNull(breakpointIndexToAccess)?.default?.modifier ?: Modifier)
            .overflow(
                uiModel.overflow[breakpointIndexToAccess],
                Orientation.Vertical,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        uiModel.children.forEach { child: UiModel ->
            val childProperties = child.properties
            // Clamps against the child's own properties, not the overlay's. For example, a child
            // with 2 properties at breakpointIndex 4 gets 1. It gets 0 when the child has no
            // properties.
            val index = when {
                breakpointIndex <= (childProperties?.size ?: 0) - 1 -> breakpointIndex

                childProperties.orEmpty()
                    .isNotEmpty() -> (childProperties?.size?.minus(1) ?: 0)

                else -> 0
            }
            // Starts empty and gains align and weight from the child's clamped breakpoint. These
            // are ColumnScope modifiers, so they take effect only because the child is laid out
            // directly in this Column.
            var childModifier = Modifier as Modifier
            childProperties?.getOrNull(index)?.default?.alignSelfHorizontal?.let {
                childModifier = childModifier.then(
                    Modifier.align(it),
                )
            }
            childProperties?.getOrNull(index)?.default?.weight?.let {
                childModifier = childModifier.then(
                    Modifier.weight(weight = it),
                )
            }
            // OneByOneUiModel children go to the caller's content lambda with only childModifier.
            // All other children go to Component with the unclamped breakpointIndex, and content
            // is passed along as distributionContent for further rendering.
            if (child is OneByOneUiModel) {
                content(
                    child,
                    childModifier,
                )
            } else {
                Component(
                    child,
                    breakpointIndex,
                    componentState = componentState,
                    modifier = childModifier,
                    onEventSent = onEventSent,
                    windowSize = windowSize,
                    distributionContent = content,
                )
            }
        }
    }
}
