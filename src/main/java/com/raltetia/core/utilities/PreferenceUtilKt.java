/*
 * Holds one constant, the preferences name string PREFERENCES_NAME.
 */
package com.raltetia.core.utilities;

import org.jetbrains.annotations.NotNull;

public final class PreferenceUtilKt {
    @NotNull
    public static final String PREFERENCES_NAME = "com.raltetia.roktsdk";
}
