/*
 * What flows through a layout's view model: the events its composables send, the one-off effects
 * the screen carries out (open a link, close the layout), and the state it draws.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.uimodel.CatalogItemModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.roktux.viewmodel.base.BaseContract

class LayoutContract {

    sealed class LayoutEvent : BaseContract.BaseEvent {
        object LayoutInitialised : LayoutEvent()
        object LayoutReady : LayoutEvent()
        object LayoutInteractive : LayoutEvent()
        object UserInteracted : LayoutEvent()
        object FirstOfferLoaded : LayoutEvent()
        data class SetCurrentOffer(val index: Int) : LayoutEvent()
        data class ViewableItemsChanged(val viewableItems: Int) : LayoutEvent()
        data class LayoutVariantSwiped(val page: Int) : LayoutEvent()
        data class OfferVisibilityChanged(val index: Int, val visible: Boolean) : LayoutEvent()
        data class SignalViewed(val offerId: Int) : LayoutEvent()
        data class UiException(val exception: Throwable, val criticalFailure: Boolean = false) : LayoutEvent()

        /** The user closed the layout; rememberState keeps it dismissed in the view state. */
        data class CloseSelected(val rememberState: Boolean = false) : LayoutEvent()

        /** A response option of the offer at index; isAutoSelected moves on to the next offer. */
        data class ResponseOptionSelected(
            val index: Int,
            val openLinks: OpenLinks,
            val properties: HMap,
            val isAutoSelected: Boolean = false,
        ) : LayoutEvent()

        data class UrlSelected(val url: String, val openLinks: OpenLinks) : LayoutEvent()
        data class CartItemInstantPurchaseSelected(val catalogItem: CatalogItemModel) : LayoutEvent()
    }

    sealed class LayoutEffect : BaseContract.BaseEffect {
        /** Open url in the browser; onClose(id) when the user is back, onError(id, e) if it can't open. */
        data class OpenUrlExternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()

        /** Open url in a Custom Tab inside the app. */
        data class OpenUrlInternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()

        /** Play the exit animation, then onClose. */
        data class CloseLayout(val onClose: () -> Unit) : LayoutEffect()
    }
}

/** The layout's tree and where it is in its offers. */
data class LayoutUiState(
    val model: LayoutSchemaUiModel,
    val offerUiState: OfferUiState,
)
