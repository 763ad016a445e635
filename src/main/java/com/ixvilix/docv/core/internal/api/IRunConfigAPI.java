/*
 * Declares a suspending pair for run configuration: getRunConfiguration fetches a
 * RunConfigContract response, and sendRunConfiguration uploads a request.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.api.contracts.RunConfigContract;
import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRunConfigAPI {

    @Nullable
    Object getRunConfiguration(
            @NotNull Continuation<? super Either<RunConfigContract.Response, Error>> continuation
    );

    /**
     * Success carries Unit only, so a caller that needs the stored configuration must call
     * getRunConfiguration separately.
     */
    @Nullable
    Object sendRunConfiguration(
            @NotNull RunConfigContract.Request request,
            @NotNull Continuation<? super Either<Unit, Error>> continuation
    );
}
