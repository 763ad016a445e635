package com.ixvilix.valnoTo.sdk.captureStates;

// Marker interface for capture animation states
public interface AnimationState {
}
