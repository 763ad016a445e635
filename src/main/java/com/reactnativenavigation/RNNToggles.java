/*
 * Lists the two toggle keys used by the featureToggles map, one for push and one for tabs.
 */
package com.reactnativenavigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RNNToggles {
    TOP_BAR_COLOR_ANIMATION__PUSH,

    TOP_BAR_COLOR_ANIMATION__TABS;

    /**
     * getEntries returns this list, built once from values().
     */
    private static final EnumEntries<RNNToggles> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RNNToggles> getEntries() {
        return $ENTRIES;
    }

    private RNNToggles() {
    }
}
