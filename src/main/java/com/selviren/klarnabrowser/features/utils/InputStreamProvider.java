/*
 * Contract that turns a string key and integer flags into an InputStream; the result is declared
 * non-null.
 */
package com.selviren.klarnabrowser.features.utils;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public interface InputStreamProvider {

    /**
     * @param key Key of the stream to provide
     * @param flags Additional behavior flags
     * @return {@link InputStream} for the given key.
     */
    @NotNull InputStream provide(@NotNull String key, int flags);
}
