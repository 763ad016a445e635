/*
 * Coroutine-style boolean store over DataStore preference keys: each method takes a Continuation
 * and returns Object, so it can suspend and later resume with the read Boolean or Unit.
 */
package com.selviren.klarnabrowser.features.utils.storage;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferencesDataStore {
    @Nullable Object getBoolean(@NotNull Preferences.Key<Boolean> key, @NotNull Continuation<? super Boolean> $completion);

    @Nullable Object put(@NotNull Preferences.Key<Boolean> key, boolean value, @NotNull Continuation<? super Unit> $completion);
}
