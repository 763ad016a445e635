/*
 * Adds a current and a maximum progress value to the feature event contract, both of the type
 * Progress.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow;

/**
 * Represents an event that tracks the progress of a feature in the EdgeFlow system.
 * This interface extends [IFeatureEvent] and provides methods to get the current
 * progress and the maximum progress of a feature.
 *
 * @param <Progress> The type of the progress data.
 *
 * @see IFeatureEvent
 * @see IEvent
 * @see IFeature
 * @see [EdgeFlow](com.ixvilix.docv.core.internal.patterns.edgeflow.EdgeFlow)
 */
public interface IProgressEvent<Progress> extends IFeatureEvent<Progress> {
    /**
     * This value and getMaxProgress share the type Progress, so comparing or dividing them is left
     * to the caller.
     */
    Progress getCurrentProgress();
    Progress getMaxProgress();
}
