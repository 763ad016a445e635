/*
 * Draws a Compose Box styled by the properties entry chosen for the current breakpoint, then
 * renders each child through Component inside it. The breakpoint is clamped separately for the box
 * and for each child. A child whose chosen entry sets matchParentSize is stretched to the box.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BoxUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel

@Composable
fun BoxComponent(
    modifier: Modifier = Modifier,
    uiModel: BoxUiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    distributionContent: (@Composable (DistributionUiModel, Modifier) -> Unit)? = null,
) {
    // Clamps to the last properties entry, or to 0 when there are none: breakpoint 3 with two
    // entries gives 1.
    val index = when (
        breakpointIndex <= ((uiModel.properties?.size ?: 0) - 1)
    ) {
        true -> breakpointIndex
        else -> when (uiModel.properties.isNullOrEmpty()) {
            true -> 0
            else -> (uiModel.properties?.size ?: 0) - 1
        }
    }

    // With no entry or no default, this is an empty Modifier, applied after the caller's modifier.
    val defaultModifier = uiModel.properties?.getOrNull(index)?.default?.modifier ?: Modifier

    Box(
        modifier = modifier.then(defaultModifier),
    ) {
        uiModel.children.forEach { component ->
            val childSelectedIndex = when (breakpointIndex <= ((component.properties?.size ?: 0) - 1)) {
                true -> breakpointIndex
                else -> when (component.properties.isNullOrEmpty()) {
                    true -> 0
                    else -> (component.properties?.size ?: 0) - 1
                }
            }

            // matchParentSize exists only in BoxScope, so the parent box applies it to the child
            // here.
            val fillMax = component.properties?.getOrNull(childSelectedIndex)?.default?.matchParentSize ?: false
            val modifierForComponent = Modifier
                .then(if (fillMax) Modifier.matchParentSize() else Modifier)

            Component(
                uiModel = component,
                componentState = componentState,
                modifier = modifierForComponent,
                distributionContent = distributionContent,
                breakpointIndex = breakpointIndex,
                onEventSent = onEventSent
            )
        }
    }
}
