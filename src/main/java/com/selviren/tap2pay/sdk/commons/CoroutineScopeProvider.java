/*
 * Supplies IO, main and default coroutine scopes alongside a single cancel operation.
 */
package com.selviren.tap2pay.sdk.commons;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface CoroutineScopeProvider {
    @NotNull
    CoroutineScope getIo();

    @NotNull
    CoroutineScope getMain();

    @NotNull
    CoroutineScope getDefault();

    void cancel();
}
