/*
 * Wraps a caller's data as an already completed feature event, so it can enter a flow. The feature
 * is always EmptyFeature and the event is always SUCCESS.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow;

import org.jetbrains.annotations.NotNull;

public final class InitialFlowData<Data> implements IFeatureEvent<Data> {
    public final Data data;
    @NotNull
    public final IFeature<?, ?> feature;
    @NotNull
    public final IEvent event;

    @Override
    public Data getData() {
        return data;
    }

    @Override
    @NotNull
    public IFeature<?, ?> getFeature() {
        return feature;
    }

    @Override
    @NotNull
    public IEvent getEvent() {
        return event;
    }

    /**
     * Only the data varies; it has no NotNull annotation, so it may be null.
     */
    public InitialFlowData(Data data) {
        super();
        this.data = data;
        this.feature = EdgeFlow.Companion.EmptyFeature.INSTANCE;
        this.event = IEvent.SUCCESS.INSTANCE;
    }
}
