/*
 * Holds the fixed text label for a close button component.
 */
package com.raltetia.roktux.component.button;

import org.jetbrains.annotations.NotNull;

public final class CloseButtonComponentKt {
    @NotNull
    public static final String closeLabel = "Close";
}
