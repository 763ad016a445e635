/*
 * Holds a unique Object sentinel, UNINITIALIZED, equal to no other value; getUNINITIALIZED returns
 * it.
 */
package com.raltetia.core.di;

import org.jetbrains.annotations.NotNull;

public final class FactoryKt {
    @NotNull
    public static final Object UNINITIALIZED = new Object();

    @NotNull
    public static final Object getUNINITIALIZED() {
        return UNINITIALIZED;
    }
}
