/*
 * Renders a bottom sheet as a top-aligned vertical column of child components, with an optional
 * background image layered beneath it. The entry composable picks the properties entry for the
 * current breakpoint and chooses a layout based on whether a background image exists.
 * BottomSheetContent then applies that entry's modifier and overflow handling and lays out each
 * child. One-by-one children go to the caller's content lambda, and all other children are
 * rendered through Component.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.overflow

@Composable
fun BottomSheetComponent(
    uiModel: BottomSheetUiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    content: @Composable (
        configurationUiModel: DistributionUiModel,
        modifier: Modifier,
    ) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clamp the breakpoint index to the last available properties entry
    val childCount = uiModel.properties?.size ?: 0
    // With three properties entries, a breakpointIndex of 5 falls to the second branch and becomes
    // 2. With null or empty properties, childCount is 0, so a breakpointIndex of 0 or more
    // resolves to 0.
    val breakpointIndexToAccess = when {
        breakpointIndex <= childCount - 1 -> breakpointIndex
        uiModel.properties.isNullOrEmpty().not() -> childCount - 1
        else -> 0
    }

    val backgroundImageUiModel = uiModel.backgroundImageUiModel
    // Without a background image, the caller's modifier goes straight onto the column, and no
    // wrapping Box is created.
    if (backgroundImageUiModel == null) {
        BottomSheetContent(
            modifier,
            uiModel,
            breakpointIndexToAccess,
            breakpointIndex,
            content,
            componentState,
            onEventSent,
        )
    } else {
        // The caller's modifier and the background colour sit on this Box, so the inner content
        // gets a plain Modifier and the caller's sizing or padding is applied only once.
        Box(
            modifier = modifier
                .background(
                    color = uiModel.backgroundColor ?: Color.Transparent,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // This is emitted before the content so it draws underneath it. matchParentSize fills
            // the Box without affecting how the Box is measured.
            Component(
                uiModel = backgroundImageUiModel,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = Modifier.matchParentSize(),
                onEventSent = onEventSent,
            )
            BottomSheetContent(
                Modifier,
                uiModel,
                breakpointIndexToAccess,
                breakpointIndex,
                content,
                componentState,
                onEventSent,
            )
        }
    }
}

@Composable
private fun BottomSheetContent(
    modifier: Modifier,
    uiModel: BottomSheetUiModel,
    breakpointIndexToAccess: Int,
    breakpointIndex: Int,
    content: @Composable (
        configurationUiModel: DistributionUiModel,
        modifier: Modifier,
    ) -> Unit,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
) {
    // The modifier order is the caller's modifier, then the breakpoint's default modifier, then
    // vertical overflow handling.
    Column(
        modifier = modifier
            .then(
                uiModel.properties?.getOrNull(breakpointIndexToAccess)?.default?.modifier
                    ?: Modifier,
            )
            .overflow(
                overflow = uiModel.overflow[breakpointIndexToAccess],
                orientation = Orientation.Vertical,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        uiModel.children.forEach { configurationUiModel ->
            val childCount = configurationUiModel.properties?.size ?: 0
            // Each child clamps the shared breakpointIndex against its own properties list,
            // independently of the parent's clamped index.
            val breakpointIndexToAccess = when {
                breakpointIndex <= childCount - 1 -> breakpointIndex
                configurationUiModel.properties.isNullOrEmpty().not() -> childCount - 1
                else -> 0
            }

            var childModifier: Modifier = Modifier

            val default = configurationUiModel
                .properties
                ?.getOrNull(breakpointIndexToAccess)
                ?.default
            // align and weight are ColumnScope modifiers, which is why the child modifier is built
            // inside the Column.
            default?.alignSelfHorizontal?.let {
                childModifier = childModifier then Modifier.align(it)
            }
            default?.weight?.let {
                childModifier = childModifier then Modifier.weight(it)
            }

            // OneByOneUiModel children are drawn by the caller's content lambda.
            if (configurationUiModel is OneByOneUiModel) {
                content(configurationUiModel, childModifier)
            } else {
                // Other children receive content as distributionContent, so they can hand it on to
                // the children they contain.
                Component(
                    uiModel = configurationUiModel,
                    breakpointIndex = breakpointIndex,
                    componentState = componentState,
                    modifier = childModifier,
                    onEventSent = onEventSent,
                    distributionContent = content,
                )
            }
        }
    }
}
