/*
 * Maps a float from an input range onto an output range for the pinned bottom sheet, clamping x
 * before scaling.
 */
package com.selviren.klarnabrowser.browser.ui.pinnedbottomsheet;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

public final class PinnedBottomSheetAnimatorKt {
    public static final float interpolateValue(float x, Pair<Float, Float> inputRange, Pair<Float, Float> outputRange) {
        // x is clamped to at least first and then to at most second, so if second is below first
        // the result is always second.
        float value = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(x, ((Number) inputRange.getFirst()).floatValue()), ((Number) inputRange.getSecond()).floatValue());
        float fraction = (value - ((Number) inputRange.getFirst()).floatValue()) / (((Number) inputRange.getSecond()).floatValue() - ((Number) inputRange.getFirst()).floatValue());
        // For example, x 5 with input (0, 10) and output (0, 100) gives a fraction of 0.5 and a
        // result of 50.
        return ((Number) outputRange.getFirst()).floatValue() + (((Number) outputRange.getSecond()).floatValue() - ((Number) outputRange.getFirst()).floatValue()) * fraction;
    }
}
