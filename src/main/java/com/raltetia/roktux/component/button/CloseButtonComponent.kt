/*
 * Renders a close button. It adds a "Close" accessibility description to the caller's modifier and
 * passes drawing to ButtonComponent, with a click that sends CloseSelected(false) through
 * onEventSent.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CloseButtonComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CloseButtonUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CloseButtonUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isVisible: Boolean,
        index: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // The semantics are chained onto the incoming modifier rather than replacing it, so
        // modifiers from the parent are kept. Accessibility services announce the button as Close
        // whatever its child content shows.
        val closeDescriptionModifier = modifier.semantics { contentDescription = "Close" }
        // Every click from this button sends CloseSelected with the fixed argument false; the
        // event carries no offer index or properties.
        ButtonComponent(
            model = model,
            layoutFactory = factory,
            modifierFactory = modifierFactory,
            modifier = closeDescriptionModifier,
            offerState = offerState,
            isVisible = isVisible,
            index = index,
            gestures = true,
            onEventSent = onEventSent,
            onClick = { onEventSent(LayoutContract.LayoutEvent.CloseSelected(false)) },
        )
    }
}
