/*
 * Renders a catalog stacked collection as a Compose Column whose non-null children are built by
 * the layout factory. The modifier factory turns the container's properties into the column's
 * vertical arrangement and horizontal alignment. Each child's own properties become weight and
 * alignment modifiers in the column scope. A child that asks to stretch flips a remembered flag
 * during composition, so a later recomposition gives the column an intrinsic minimum width.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogStackedCollectionComponent(
    private val layoutFactory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogStackedCollectionUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogStackedCollectionUiModel,
        modifier: Modifier,
        isSelected: Boolean,
        offerState: OfferUiState,
        isInteractive: Boolean,
        depth: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerUiProperties =
            modifierFactory.createContainerUiProperties(model.containerProperties, depth, isSelected)
        // Kept across recompositions, and once a child sets it to true nothing here sets it back
        // to false.
        var shouldMatchParentWidth by remember { mutableStateOf(false) }
        val ownModifiers = modifierFactory.createModifier(
            model.ownModifiers, model.conditionalTransitionModifiers,
            depth, isSelected, isInteractive, offerState
        ).then(modifier)
        Column(
            // Stretched content sizes the column to its widest child
            modifier = ownModifiers.then(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                    shouldMatchParentWidth
                ) {
                    Modifier.width(IntrinsicSize.Min)
                } else {
                    Modifier
                }
            ),
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    // Stretch is handled through the column width rather than a bias, so a
                    // stretched container places its children with the Start bias instead.
                    AlignmentUiModel.Start.bias
                } else {
                    containerUiProperties.alignmentBias
                }
            ),
        ) {
            for (child in model.children) {
                // Null children are skipped; properties are read from the model that
                // findWrappedChild returns, yet the factory renders the original child.
                child?.let { nonNullChild ->
                    val wrappedChild = nonNullChild.findWrappedChild()
                    val childProperties = modifierFactory.createContainerUiProperties(
                        wrappedChild.containerProperties,
                        depth,
                        isSelected
                    )
                    // Weight and align exist only in the column scope, so they are built here for
                    // the child; a child with weight 2 and End self alignment gets weight(2f) and
                    // then align with the End bias.
                    val childModifier = (
                        childProperties.weight?.let { weight ->
                            Modifier.then(Modifier.weight(weight.toFloat()))
                        } ?: Modifier
                        ).let {
                        childProperties.selfAlignmentBias?.let { alignmentBias ->
                            if (alignmentBias == AlignmentUiModel.Stretch.bias) {
                                // Writing state during composition schedules a recomposition in
                                // which the column takes IntrinsicSize.Min, and this child fills
                                // that width.
                                shouldMatchParentWidth = true
                                it.then(Modifier.fillMaxWidth())
                            } else {
                                it.then(Modifier.align(BiasAlignment.Horizontal(alignmentBias)))
                            }
                        } ?: if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                            it.then(Modifier.fillMaxWidth())
                        } else {
                            it
                        }
                    }

                    // Children get the same depth, selection, offer state and event callback as
                    // this collection.
                    layoutFactory.CreateComposable(
                        nonNullChild,
                        childModifier,
                        isSelected,
                        offerState,
                        isInteractive,
                        depth,
                        onEventSent
                    )
                }
            }
        }
    }
}
