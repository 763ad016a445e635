/*
 * Contract that stores WebView state bytes keyed by URL: a state is written from a stream or an
 * array, read back with getState, and removed one at a time, in bulk, or all at once.
 */
package com.selviren.klarnabrowser.features.statestorage;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores the state of WebView instances as binary data.
 *
 * A state can be saved from a stream or a byte array. The state can be fetched as bytes.
 * **/
public interface WebStateStorageApi {
    void saveState(@NotNull String url, @NotNull InputStream stream) throws IOException;
    void saveState(@NotNull String url, @NotNull byte[] bytes);
    void removeState(@NotNull String url);
    /**
     * The return is nullable, so callers must handle a URL with no stored state.
     */
    @Nullable byte[] getState(@NotNull String url);
    void removeObsoleteStates(@NotNull String[] urls);
    void removeAllStates();
}
