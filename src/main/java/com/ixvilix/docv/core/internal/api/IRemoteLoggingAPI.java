/*
 * Declares one suspending upload of a RemoteLog.Log entry; success carries only Unit, so callers
 * learn nothing beyond delivery or an Error.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRemoteLoggingAPI {

    @Nullable
    Object sendRemoteLogs(
            @NotNull APIContract.RemoteLog.Log request,
            @NotNull Continuation<? super Either<Unit, Error>> continuation
    );
}
