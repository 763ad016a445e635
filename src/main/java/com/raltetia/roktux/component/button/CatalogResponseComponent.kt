/*
 * Renders a catalog-response button by passing drawing and layout to ButtonComponent and supplying
 * only the click behaviour. A click sends CartItemInstantPurchaseSelected with the model's catalog
 * item through onEventSent, the same callback ButtonComponent receives for its own events.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Both factories are kept only so each render can forward them to ButtonComponent.
 */
class CatalogResponseComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogResponseButtonUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogResponseButtonUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isVisible: Boolean,
        index: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // When catalogItemModel is null, the click handler sends no event, so the button still
        // renders but a tap has no effect.
        ButtonComponent(
            model = model,
            layoutFactory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            offerState = offerState,
            isVisible = isVisible,
            index = index,
            gestures = true,
            onEventSent = onEventSent,
            onClick = {
                model.catalogItemModel?.let { catalogItemModel ->
                    onEventSent(LayoutContract.LayoutEvent.CartItemInstantPurchaseSelected(catalogItemModel))
                }
            },
        )
    }
}
