/*
 * Carries a name and an optional data map from an SDK view to React Native, addressed to one view
 * id. The bridge reads the name and payload through the two getters when it dispatches the event.
 */
package com.selviren.mobile.sdk.reactnative.common.event;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/**
 * A generic RN Event with the supplied name and data, which is emitted on each event of various sdk components.
 * Implements custom logic for event data and event name through `getEventData` and `getEventName`.
 */
public class ComponentEvent extends Event<ComponentEvent> {

    @Nullable
    public final WritableMap eventData;

    @NonNull
    public final String eventName;

    public ComponentEvent(@IdRes int viewId, @NonNull String eventName, @Nullable WritableMap eventData) {
        // The view id passed to the base Event decides which React Native view receives the event.
        super(viewId);
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // A null payload becomes a fresh empty map, so listeners always get an object rather than
        // null.
        return eventData != null ? eventData : Arguments.createMap();
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
