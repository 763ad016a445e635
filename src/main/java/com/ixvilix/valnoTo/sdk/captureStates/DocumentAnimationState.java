/*
 * Names the document animation states, from stopped and the ID flip to the automatic guideline,
 * capturing, success and failure animations. Implementing AnimationState lets code handle them
 * through one type together with the selfie states.
 */
package com.ixvilix.valnoTo.sdk.captureStates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DocumentAnimationState implements AnimationState {
    STOPPED,
    ID_FLIP_ANIMATION,
    AUTO_FAILURE_ERROR_ANIMATION,
    AUTO_CAPTURED_SUCCESS_ANIMATION,
    AUTO_CAPTURING_ANIMATION,
    AUTO_GUIDELINE_ANIMATION;

    private static final EnumEntries<DocumentAnimationState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DocumentAnimationState> getEntries() {
        return ENTRIES;
    }
}
