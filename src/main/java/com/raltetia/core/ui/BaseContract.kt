/*
 * Declares the closed set of UI events as a sealed interface, so a when over Event can be
 * exhaustive; events with payloads are data classes compared by value, and payload-free ones are
 * singleton objects.
 */
package com.raltetia.core.ui

object BaseContract {
    sealed interface Event {
        data class LoadLayoutExperience(val currentLocation: String, val isDarkModeEnabled: Boolean) : Event
        data class LoadSavedLayout(val isDarkModeEnabled: Boolean) : Event
        /**
         * viewableItems defaults to 1, so NextOfferLoaded(5) equals NextOfferLoaded(5, 1);
         * OfferLoaded has no default and always needs a count.
         */
        data class NextOfferLoaded(val offerId: Int, val viewableItems: Int = 1) : Event
        data class OfferLoaded(val offerId: Int, val viewableItems: Int) : Event
        /**
         * moveToNextOffer defaults to false here and in UrlOpenedSuccessfully and CustomTabClosed,
         * so callers must pass true explicitly.
         */
        data class ResponseButtonSelected(
            val response: ResponseOptionProvider,
            val linkTarget: LinkTarget,
            val moveToNextOffer: Boolean = false
        ) : Event
        data class ResponseSelectionSuccess(val response: ResponseOptionProvider) : Event
        data class UiException(val throwable: Throwable) : Event
        object NoMoreOffers : Event
        object DismissSelection : Event
        object LayoutLoaded : Event
        object LayoutUnLoaded : Event
        data class OfferVisibilityChanged(val offerId: Int, val visible: Boolean) : Event
        object FirstOfferLoaded : Event
        object FirstUserInteraction : Event
        object CloseSelection : Event
        /**
         * breakpointIndex is nullable, so null is a distinct value from every index.
         */
        data class NavigateToPreviousOffers(val breakpointIndex: Int?) : Event
        data class NavigateToNextOffers(val breakpointIndex: Int?) : Event
        data class UrlError(val throwable: Throwable) : Event
        data class UrlSelection(val url: String, val linkTarget: LinkTarget) : Event
        data class UrlOpenedSuccessfully(val moveToNextOffer: Boolean = false) : Event
        data class CaptureAttributes(val attributes: Map<String, String>) : Event
        data class CustomTabClosed(val moveToNextOffer: Boolean = false) : Event
    }
}
