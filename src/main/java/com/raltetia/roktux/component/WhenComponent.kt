/*
 * Shows its children only while the model's predicates hold, animating them in and out with the
 * model's transitions. Predicates are re-evaluated on each composition, and the visibility state
 * is keyed on the result. With no transitions, the state starts visible, so children appear
 * immediately. With transitions, it starts hidden and an effect then sets it to true, so
 * AnimatedVisibility sees a false-to-true change and plays the enter animation.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class WhenComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.WhenUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.WhenUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        networkIsRetrying: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        val isConditionMet = evaluateWhenPredicates(model.predicates, itemIndex, networkIsRetrying, offerState)

        // Without transitions the children are shown right away
        var isVisible by remember(isConditionMet) {
            mutableStateOf(
                isConditionMet &&
                    model.transition.inTransition == EnterTransition.None &&
                    model.transition.outTransition == ExitTransition.None
            )
        }

        // The effect restarts only when the condition changes. It flips visibility after the first
        // hidden frame so the enter transition has a starting state.
        LaunchedEffect(isConditionMet) {
            if (isConditionMet && !isVisible) {
                isVisible = true
            }
        }

        model.children.forEach { item ->
            if (item != null) {
                val modelModifier = Modifier.then(modifier)
                // Each non-null child gets its own AnimatedVisibility wrapper, and all wrappers
                // share one visibility flag and the caller's modifier.
                AnimatedVisibility(
                    modifier = modelModifier,
                    visible = isVisible,
                    enter = model.transition.inTransition,
                    exit = model.transition.outTransition
                ) {
                    val conditionProperties = modifierFactory.createContainerUiProperties(
                        item.containerProperties,
                        itemIndex,
                        isEnabled
                    )
                    val conditionModifier = Modifier
                    // The child receives a bare modifier because the caller's modifier is already
                    // applied to the AnimatedVisibility wrapper.
                    factory.CreateComposable(
                        item,
                        conditionModifier,
                        isEnabled,
                        offerState,
                        networkIsRetrying,
                        itemIndex,
                        onEventSent
                    )
                }
            }
        }
    }
}
