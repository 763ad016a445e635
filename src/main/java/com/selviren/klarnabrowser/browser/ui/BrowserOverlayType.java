/*
 * Lists the browser overlay kinds, and each kind carries the string that getValue returns. The
 * only entry is BROWSER_INTRO, with the value browserIntro.
 */
package com.selviren.klarnabrowser.browser.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BrowserOverlayType {
    BROWSER_INTRO("browserIntro");

    private static final EnumEntries $ENTRIES;
    @NotNull
    private final String value;

    static {
        // Built once from values(), so getEntries returns the same list object on every call.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    BrowserOverlayType(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<BrowserOverlayType> getEntries() {
        return $ENTRIES;
    }
}
