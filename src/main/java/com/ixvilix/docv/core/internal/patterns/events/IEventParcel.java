/*
 * Defines three event markers: selfie detected, document detected and close SDK. None carries
 * data, so receivers tell them apart only by type or identity.
 */
package com.ixvilix.docv.core.internal.patterns.events;

import org.jetbrains.annotations.NotNull;

/**
 * A sealed interface representing different types of events that can be handled by the DocV SDK.
 *
 * Descendants of this sealed interface represent specific events that are used to trigger actions within the DocV SDK.
 * These events are used throughout the SDK to manage state, handle navigation actions, and coordinate actions between different components.
 *
 * @property SELFIE_DETECTED Indicates that a selfie image has been detected.
 * @property DOCUMENT_DETECTED Indicates that a document image has been detected.
 * @property CLOSE_SDK Triggers the closing of the SDK.
 */
public interface IEventParcel {
    /**
     * One shared instance, so comparing against INSTANCE identifies the event.
     */
    final class SELFIE_DETECTED implements IEventParcel {
        @NotNull
        public static final SELFIE_DETECTED INSTANCE = new SELFIE_DETECTED();
    }

    /**
     * Like the selfie marker, it holds no image or state; anything detected must travel
     * separately.
     */
    final class DOCUMENT_DETECTED implements IEventParcel {
        @NotNull
        public static final DOCUMENT_DETECTED INSTANCE = new DOCUMENT_DETECTED();
    }

    /**
     * Carries no payload; what closing involves is up to the receiver.
     */
    final class CLOSE_SDK implements IEventParcel {
        @NotNull
        public static final CLOSE_SDK INSTANCE = new CLOSE_SDK();
    }
}
