/*
 * Maps each RNNToggles constant to an on/off Boolean; both top-bar color animation toggles, for
 * push and for tabs, are set to false.
 */
package com.reactnativenavigation;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class FeatureTogglesKt {
    @NotNull
    public static final Map<RNNToggles, Boolean> featureToggles = 
    
    
            MapsKt.mapOf(new Pair[]{
        TuplesKt.to(RNNToggles.TOP_BAR_COLOR_ANIMATION__PUSH, false),
        TuplesKt.to(RNNToggles.TOP_BAR_COLOR_ANIMATION__TABS, false)});

}
