/*
 * Supplies one shared start event that begins a feature chain. It stands in both as the feature
 * event and as its own event, pointing at EmptyFeature with placeholder data.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow;

import org.jetbrains.annotations.NotNull;

/**
 * The initial feature event which get passed along the iFeature chain.
 */
public final class InitialFeatureEvent implements IFeatureEvent<Object>, IEvent {
    @NotNull
    public static final InitialFeatureEvent INSTANCE = new InitialFeatureEvent();
    @NotNull
    public static final IFeature<?, ?> emptyFeature;
    @NotNull
    public static final Object emptyData;
    @NotNull
    public static final IEvent initialEvent;
    public final IEvent.START startEvent = IEvent.START.INSTANCE;

    @Override
    @NotNull
    public IFeature<?, ?> getFeature() {
        return emptyFeature;
    }

    @Override
    @NotNull
    public IEvent getEvent() {
        return initialEvent;
    }

    @Override
    @NotNull
    public Object getData() {
        return emptyData;
    }

    @Override
    public @NotNull String asString() {
        // Its text is the START event's text.
        return startEvent.asString();
    }

    static {
        emptyFeature = EdgeFlow.Companion.EmptyFeature.INSTANCE;
        // A fresh Object gives non-null data, so readers of the first event never receive null.
        emptyData = new Object();
        // Static initialisers run in textual order, so INSTANCE is already built here and getEvent
        // returns this same object.
        initialEvent = INSTANCE;
    }
}
