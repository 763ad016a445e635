/*
 * Names the selfie animation states: stopped, capturing, countdown, captured success and automatic
 * failure. It implements AnimationState so they can be handled through one type with the document
 * animation states.
 */
package com.ixvilix.valnoTo.sdk.captureStates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SelfieAnimationState implements AnimationState {
    STOPPED,
    SELFIE_CAPTURING_ANIMATION,
    SELFIE_COUNTDOWN_ANIMATION,
    SELFIE_CAPTURED_SUCCESS_ANIMATION,
    SELFIE_AUTO_FAILURE_ERROR_ANIMATION;

    private static final EnumEntries<SelfieAnimationState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SelfieAnimationState> getEntries() {
        return ENTRIES;
    }
}
