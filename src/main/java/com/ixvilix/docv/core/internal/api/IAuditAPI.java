/*
 * Declares a Kotlin suspending call in Java form; the result arrives through the Continuation.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAuditAPI {

    /**
     * Success carries only Unit, and failure carries an Error.
     */
    @Nullable
    Object recordConsent(
            @NotNull APIContract.Audit.Consent.Request request,
            @NotNull Continuation<? super Either<Unit, Error>> continuation
    );
}
