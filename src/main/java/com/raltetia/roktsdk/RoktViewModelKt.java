/*
 * Converts between UX-layer and SDK-layer types. UX events become public RoktEvent values, UX
 * event types become network event types, and view state is mapped both ways between RoktViewState
 * and PluginViewState. Every function is a pure field copy with no shared state.
 */
package com.raltetia.roktsdk;

import com.raltetia.core.models.PluginViewState;
import com.raltetia.network.model.event.NetworkEventType;
import com.raltetia.roktux.RoktViewState;
import com.raltetia.roktux.event.EventType;
import com.raltetia.roktux.event.RoktUxEvent;

import kotlin.NoWhenBranchMatchedException;

public final class RoktViewModelKt {
    /**
     * Checks each known subtype in turn and copies its layout id. The Layout events map to
     * Placement events, while the engagement and URL events keep their names. Any other subtype
     * throws IllegalArgumentException, so a new RoktUxEvent subtype needs a branch here before
     * callers can pass it.
     */
    static final RoktEvent toEvent(RoktUxEvent roktUxEvent) {
        if (roktUxEvent instanceof RoktUxEvent.LayoutCompleted) {
            return new RoktEvent.PlacementCompleted(((RoktUxEvent.LayoutCompleted) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.LayoutFailure) {
            return new RoktEvent.PlacementFailure(((RoktUxEvent.LayoutFailure) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.LayoutClosed) {
            return new RoktEvent.PlacementClosed(((RoktUxEvent.LayoutClosed) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.LayoutInteractive) {
            return new RoktEvent.PlacementInteractive(((RoktUxEvent.LayoutInteractive) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.LayoutReady) {
            return new RoktEvent.PlacementReady(((RoktUxEvent.LayoutReady) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.OfferEngagement) {
            return new RoktEvent.OfferEngagement(((RoktUxEvent.OfferEngagement) roktUxEvent).getLayoutId());
        }
        if (roktUxEvent instanceof RoktUxEvent.PositiveEngagement) {
            return new RoktEvent.PositiveEngagement(((RoktUxEvent.PositiveEngagement) roktUxEvent).getLayoutId());
        }
        // OpenUrl is the one simple case that also carries a second field, the url.
        if (roktUxEvent instanceof RoktUxEvent.OpenUrl) {
            return new RoktEvent.OpenUrl(((RoktUxEvent.OpenUrl) roktUxEvent).getLayoutId(), ((RoktUxEvent.OpenUrl) roktUxEvent).getUrl());
        }
        // Copies nine fields positionally into the constructor. If the parameter order changes on
        // either side, same-typed values would be swapped with no compile error.
        if (roktUxEvent instanceof RoktUxEvent.CartItemInstantPurchase) {
            return new RoktEvent.CartItemInstantPurchase(((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getLayoutId(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getCartItemId(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getCatalogItemId(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getCurrency(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getDescription(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getLinkedProductId(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getTotalPrice(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getQuantity(), ((RoktUxEvent.CartItemInstantPurchase) roktUxEvent).getUnitPrice());
        }
        throw new IllegalArgumentException("Unsupported event type");
    }

    /**
     * Maps each constant to the network constant of the same name. A null argument throws
     * NullPointerException from the switch.
     */
    static final NetworkEventType toNetworkEventType(EventType eventType) {
        switch (eventType) {
            case SignalLoadComplete:
                return NetworkEventType.SignalLoadComplete;
            case SignalImpression:
                return NetworkEventType.SignalImpression;
            case SignalViewed:
                return NetworkEventType.SignalViewed;
            case SignalInitialize:
                return NetworkEventType.SignalInitialize;
            case SignalGatedResponse:
                return NetworkEventType.SignalGatedResponse;
            case SignalResponse:
                return NetworkEventType.SignalResponse;
            case SignalDismissal:
                return NetworkEventType.SignalDismissal;
            case SignalActivation:
                return NetworkEventType.SignalActivation;
            case SignalCartItemInstantPurchaseInitiated:
                return NetworkEventType.SignalCartItemInstantPurchaseInitiated;
            // Diagnostic events have no network counterpart here, so they are rejected with
            // IllegalArgumentException.
            case SignalSdkDiagnostic:
                throw new IllegalArgumentException("SignalSdkDiagnostic is not supported");
            // Any constant not listed, such as one added later, raises the Kotlin exhaustive-when
            // exception instead of returning a value.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The two constructors order their fields differently. PluginViewState takes offerIndex
     * second, while RoktViewState takes it fourth, after both custom-state maps. Converting one
     * way and back keeps all five fields.
     */
    static final PluginViewState toPluginViewState(RoktViewState roktViewState) {
        return new PluginViewState(roktViewState.getPluginId(), roktViewState.getOfferIndex(), roktViewState.getCustomStates(), roktViewState.getOfferCustomStates(), roktViewState.getPluginDismissed());
    }

    static final RoktViewState toRoktViewState(PluginViewState pluginViewState) {
        return new RoktViewState(pluginViewState.getPluginId(), pluginViewState.getCustomStates(), pluginViewState.getOfferCustomStates(), pluginViewState.getOfferIndex(), pluginViewState.getPluginDismissed());
    }
}
