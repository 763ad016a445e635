/*
 * Renders a column layout model as a Compose Column, optionally vertically scrollable, whose
 * non-null children are built by the layout factory. The modifier factory turns the container's
 * properties into arrangement and alignment. Each child's properties yield weight, alignment and
 * full-width modifiers in the column scope. Stretching, whether the container or a child asks for
 * it, gives the column an intrinsic minimum width and makes children fill it. A child's request
 * takes effect through a remembered flag on the next recomposition.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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

@Suppress("CyclomaticComplexMethod")
internal class ColumnComponent(
    private val layoutFactory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.ColumnUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ColumnUiModel,
        modifier: Modifier,
        isSelected: Boolean,
        offerState: OfferUiState,
        isInteractive: Boolean,
        depth: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        val containerUiProperties =
            modifierFactory.createContainerUiProperties(model.containerProperties, depth, isSelected)
        // Set only from the child loop below and never reset here, so one stretched child keeps
        // the column at intrinsic width for as long as this state is remembered.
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
            ).then(
                if (model.isScrollable) {
                    // rememberScrollState is called inside this branch, so the scroll position is
                    // kept only while isScrollable stays true.
                    Modifier.verticalScroll(rememberScrollState())
                } else {
                    Modifier
                }
            ),
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    // A stretched container places children with the Start bias, and their width
                    // comes from fillMaxWidth on each child against the column's intrinsic width.
                    AlignmentUiModel.Start.bias
                } else {
                    containerUiProperties.alignmentBias
                }
            ),
        ) {
            for (child in model.children) {
                // Null children are skipped; weight and alignment are read from the model that
                // findWrappedChild returns, but the original child is the one rendered.
                child?.let { nonNullChild ->
                    val wrappedChild = nonNullChild.findWrappedChild()
                    val childProperties = modifierFactory.createContainerUiProperties(
                        wrappedChild.containerProperties,
                        depth,
                        isSelected
                    )
                    val columnScopedItemModifier = (
                        childProperties.weight?.let { weight ->
                            Modifier.then(Modifier.weight(weight.toFloat()))
                        } ?: Modifier
                        ).let {
                        childProperties.selfAlignmentBias?.let { alignmentBias ->
                            if (alignmentBias == AlignmentUiModel.Stretch.bias) {
                                shouldMatchParentWidth = true
                                // Besides marking the column for intrinsic width on the next
                                // recomposition, this child fills the column's current width at
                                // once.
                                it.then(Modifier.fillMaxWidth())
                            } else {
                                it.then(Modifier.align(BiasAlignment.Horizontal(alignmentBias)))
                            }
                        } ?: it
                    }.then(
                        if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier
                        }
                    )

                    // Children keep the same depth, selection, interactivity and event callback as
                    // this column.
                    layoutFactory.CreateComposable(
                        nonNullChild,
                        columnScopedItemModifier,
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
