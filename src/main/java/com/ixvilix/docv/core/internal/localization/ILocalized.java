/*
 * Returns localized text for a key, together with the locale in use.
 */
package com.ixvilix.docv.core.internal.localization;

import org.jetbrains.annotations.NotNull;

public interface ILocalized {

    @NotNull
    public Locale getLocale();

    @NotNull
    public String get(@NotNull ILocalizedKeys key);

}
