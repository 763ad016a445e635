/*
 * Draws any node of the layout tree with the component for its kind.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.button.CatalogResponseComponent
import com.raltetia.roktux.component.button.CloseButtonComponent
import com.raltetia.roktux.component.button.CreativeResponseComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Each component is built once per factory and reused for every node of its kind. Components that
 * receive `this` can draw their children by calling back into CreateComposable, which is how the
 * tree is walked recursively. All components that take a ModifierFactory share the one instance
 * below.
 */
class LayoutUiModelFactory {
    /**
     * The single styling helper shared by every component here; it keeps no per-node state, so
     * sharing it across components and recompositions is harmless.
     */
    private val modifierFactory = ModifierFactory()
    private val row = RowComponent(this, modifierFactory)
    private val column = ColumnComponent(this, modifierFactory)
    private val catalogStackedCollection = CatalogStackedCollectionComponent(this, modifierFactory)
    private val whenComponent = WhenComponent(this, modifierFactory)
    private val oneByOne = OneByOneDistributionComponent(this, modifierFactory)
    private val carousel = CarouselDistributionComponent(this, modifierFactory)
    private val grouped = GroupedDistributionComponent(this, modifierFactory)
    /**
     * This component gets only the factory and no ModifierFactory, so any styling it applies has
     * to come from the components it draws through the factory.
     */
    private val marketing = LayoutVariantMarketingComponent(this)
    private val overlay = OverlayComponent(this, modifierFactory)
    private val bottomSheet = BottomSheetComponent(this, modifierFactory)
    /**
     * Rich text gets no reference to the factory, so it cannot draw child nodes through
     * CreateComposable; it is a leaf of the tree as far as this dispatcher is concerned.
     */
    private val richText = RichTextComponent(modifierFactory)
    private val progressIndicator = ProgressIndicatorComponent(this, modifierFactory)
    private val creativeResponse = CreativeResponseComponent(this, modifierFactory)
    private val closeButton = CloseButtonComponent(this, modifierFactory)
    private val catalogResponse = CatalogResponseComponent(this, modifierFactory)

    /**
     * The single entry point for drawing any node, whether it is the root of a layout or a child
     * drawn by a container. It chooses the component by the node's runtime type and adds nothing
     * of its own.
     */
    @Composable
    fun CreateComposable(
        model: LayoutSchemaUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isDarkMode: Boolean,
        position: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // Every branch forwards the same seven arguments unchanged. A component therefore sees
        // exactly the modifier, pressed flag, offer state, dark mode, breakpoint index and event
        // sink that its parent passed. To change one of them for a subtree, the parent component
        // must pass a different value, not this dispatcher.
        when (model) {
            is LayoutSchemaUiModel.RowUiModel -> row.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.ColumnUiModel -> column.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.CatalogStackedCollectionUiModel ->
                catalogStackedCollection.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.WhenUiModel -> whenComponent.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.OneByOneDistributionUiModel ->
                oneByOne.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.CarouselDistributionUiModel ->
                carousel.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.GroupedDistributionUiModel ->
                grouped.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.MarketingUiModel -> marketing.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.OverlayUiModel -> overlay.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.BottomSheetUiModel ->
                bottomSheet.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.RichTextUiModel -> richText.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.ProgressIndicatorUiModel ->
                progressIndicator.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.CreativeResponseUiModel ->
                creativeResponse.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.CloseButtonUiModel -> closeButton.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            is LayoutSchemaUiModel.CatalogResponseButtonUiModel ->
                catalogResponse.Render(model, modifier, isEnabled, offerState, isDarkMode, position, onEventSent)
            // Drawn only as a part of its progress indicator
            is LayoutSchemaUiModel.ProgressIndicatorItemUiModel -> Unit
        }
    }
}
