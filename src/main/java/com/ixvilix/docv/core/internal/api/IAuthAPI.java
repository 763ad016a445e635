/*
 * Declares the authentication calls as Kotlin suspending functions in Java form, each resolving
 * through its Continuation to an Either of a response contract or an Error. challenge takes a
 * client id, verify takes a seed, auth takes a signature plus a request, and refresh takes its own
 * request type.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAuthAPI {

    @Nullable
    Object challenge(
            @NotNull String clientId,
            @NotNull Continuation<? super Either<APIContract.Auth.Challenge.Response, Error>> continuation
    );

    /**
     * Shares the Auth.Response result type with auth, so both results can be handled the same way.
     */
    @Nullable
    Object verify(
            @NotNull String seed,
            @NotNull Continuation<? super Either<APIContract.Auth.Response, Error>> continuation
    );

    /**
     * Unlike the others, this call uses separate Refresh request and response contracts.
     */
    @Nullable
    Object refresh(
            @NotNull APIContract.Auth.Refresh.Request request,
            @NotNull Continuation<? super Either<APIContract.Auth.Refresh.Response, Error>> continuation
    );

    @Nullable
    Object auth(
            @NotNull String signature,
            @NotNull APIContract.Auth.Request request,
            @NotNull Continuation<? super Either<APIContract.Auth.Response, Error>> continuation
    );

}
