/*
 * Declares the transaction session calls as suspending functions: start sends a Transaction
 * request and yields only Unit or an Error.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISessionAPI {

    @Nullable
    Object start(
            @NotNull APIContract.Transaction.Request request,
            @NotNull Continuation<? super Either<Unit, Error>> continuation
    );

    /**
     * Takes no request of its own and yields a Submit response or an Error.
     */
    @Nullable
    Object submit(
            @NotNull Continuation<? super Either<APIContract.Transaction.Submit.Response, Error>> continuation
    );
}
