/*
 * Enum of view names, each paired with a fixed string value read through getValue; getEntries
 * hands out one list of all constants, built when the class loads.
 */
package com.selviren.klarnabrowser.features.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Names of presented fragments or finished flows.
 *
 * @property value The string value of the fragment name
 */
public enum ViewName {
    EXTERNAL_LINK_DIALOG("externalLinkDialog"),
    TABS_OVERVIEW("tabsOverview"),
    BROWSER_INTRO("browserIntro"),
    STEP_BY_STEP_TUTORIAL("stepByStepTutorial");

    /**
     * Built once from values() in declaration order, so every call to getEntries returns this same
     * list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final @NotNull String value;

    private ViewName(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ViewName> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
