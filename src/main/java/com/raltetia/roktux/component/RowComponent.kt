/*
 * Renders a row layout model as a Compose Row. The row's modifier is built from the model's own
 * and conditional modifiers plus the caller's modifier. Intrinsic minimum height is added when
 * stretching is needed, and horizontal scrolling when the model is scrollable. For each non-null
 * child, the container properties of its wrapped child decide its weight and vertical alignment,
 * and the factory then renders the original child. A remembered flag records whether any child
 * stretches, and setting it inside the child loop makes the row use intrinsic height on later
 * compositions.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class RowComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.RowUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RowUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        networkIsRetrying: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The container alignment bias resolved here controls both the row's vertical alignment
        // and whether every child is forced to fill the row height.
        val containerProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            itemIndex,
            isEnabled
        )
        // The flag is remembered and only ever set to true, so once any child stretches, the row
        // keeps intrinsic height for as long as this composition lives.
        var isAnyChildModifierStretched by remember { mutableStateOf(false) }

        // The caller's modifier is chained after the model's modifiers, which already account for
        // item index, enabled state, network retrying and offer state.
        val modelModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            itemIndex,
            isEnabled,
            networkIsRetrying,
            offerState
        ).then(modifier)

        // Stretched children need an intrinsic row height to fill
        val propsModifier = modelModifier.then(
            if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                isAnyChildModifierStretched
            ) {
                // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. This
                // gives children using fillMaxHeight a bounded height to fill instead of the full
                // incoming constraint.
                Modifier.height(IntrinsicSize.Min)
            } else {
                Modifier
            }
        )
        val scrollableModifier = propsModifier.then(
            if (model.isScrollable) {
                // With reverseScrolling false, the scroll position starts at the leading edge of
                // the row.
                Modifier.horizontalScroll(rememberScrollState(), reverseScrolling = false)
            } else {
                Modifier
            }
        )

        val alignmentBias = containerProperties.alignmentBias
        val targetModifier = scrollableModifier

        // A stretch bias becomes Start's bias at the row level. Stretching itself is then done per
        // child through fillMaxHeight in the loop below.
        val alignment = BiasAlignment.Vertical(
            if (alignmentBias == AlignmentUiModel.Stretch.bias) {
                AlignmentUiModel.Start.bias
            } else {
                alignmentBias
            }
        )

        Row(
            modifier = targetModifier,
            horizontalArrangement = containerProperties.horizontalArrangement,
            verticalAlignment = alignment
        ) {
            model.children.forEach { item ->
                if (item != null) {
                    // Properties are read from the wrapped child, but the factory still receives
                    // the original item, so any wrapper is still rendered.
                    val wrappedItem = item.findWrappedChild()
                    val wrappedItemModifier: Modifier = Modifier
                    val itemContainerProperties = modifierFactory.createContainerUiProperties(
                        wrappedItem.containerProperties,
                        itemIndex,
                        isEnabled
                    )
                    var wrappedComposeModifier = wrappedItemModifier
                    val weight = itemContainerProperties.weight
                    val selfAlignmentBias = itemContainerProperties.selfAlignmentBias
                    // Weight divides the row's leftover width in proportion: for example, children
                    // with weights 1 and 2 get one third and two thirds.
                    if (weight != null) {
                        wrappedComposeModifier =
                            wrappedItemModifier.then(wrappedItemModifier.weight(weight.toFloat()))
                    }

                    if (selfAlignmentBias != null) {
                        val bias = selfAlignmentBias.toFloat()
                        // A self-alignment equal to the stretch bias fills the height instead of
                        // aligning. It also sets the flag, so the row switches to intrinsic height
                        // on recomposition.
                        wrappedComposeModifier = if (bias == AlignmentUiModel.Stretch.bias) {
                            isAnyChildModifierStretched = true
                            wrappedComposeModifier.then(wrappedItemModifier.fillMaxHeight())
                        } else {
                            wrappedComposeModifier.then(
                                wrappedItemModifier.align(BiasAlignment.Vertical(bias))
                            )
                        }
                    }
                    // When the row's own alignment is stretch, every child also fills the height,
                    // on top of any self-alignment applied above.
                    wrappedComposeModifier =
                        if (alignmentBias == AlignmentUiModel.Stretch.bias) {
                            wrappedComposeModifier.then(wrappedItemModifier.fillMaxHeight())
                        } else {
                            wrappedComposeModifier
                        }
                    factory.CreateComposable(
                        item,
                        wrappedComposeModifier,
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
