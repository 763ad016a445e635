/*
 * Renders a creative-response button for an offer. It draws only when the model has a response
 * option whose properties do not carry the external-payment action; otherwise it draws nothing. A
 * click sends ResponseOptionSelected with the current offer index from offerState, the model's
 * openLinks value and the option's properties, while ButtonComponent handles drawing and layout.
 * The private HMap extension reads the "action" entry used for that check.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.hmap.TypedKey
import com.raltetia.modelmapper.uimodel.Action
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CreativeResponseComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CreativeResponseUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CreativeResponseUiModel,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isVisible: Boolean,
        index: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // A null responseOption skips rendering entirely, so no button appears for this model.
        model.responseOption?.let {
            if (it.properties.isNotExternalPaymentAction()) {
                // The event index comes from offerState.currentOfferIndex, not from the render
                // index parameter, which is only forwarded to ButtonComponent.
                ButtonComponent(
                    model = model,
                    layoutFactory = factory,
                    modifierFactory = modifierFactory,
                    modifier = modifier,
                    offerState = offerState,
                    isVisible = isVisible,
                    index = index,
                    onEventSent = onEventSent,
                    onClick = {
                        onEventSent(
                            LayoutContract.LayoutEvent.ResponseOptionSelected(
                                index = offerState.currentOfferIndex,
                                openLinks = model.openLinks,
                                properties = it.properties,
                            ),
                        )
                    },
                )
            }
        }
    }

    /**
     * Looks up the value stored under the key "action", typed as Action. A missing entry gives
     * null, which differs from ExternalPaymentTrigger, so an option with no action counts as not
     * external and its button still renders.
     */
    private fun HMap.isNotExternalPaymentAction(): Boolean {
        val actionKey = TypedKey<Action>(Action::class.java, "action")
        return (this.map[actionKey] as Action?) != Action.ExternalPaymentTrigger
    }
}
