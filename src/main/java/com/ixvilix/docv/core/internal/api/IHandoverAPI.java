/*
 * Declares the handover calls as suspending functions in Java form, each resolving to a Handover
 * response contract or an Error.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHandoverAPI {

    /**
     * Takes no input and reports the current status as Status.Response.
     */
    @Nullable
    Object stepStatus(
            @NotNull Continuation<? super Either<APIContract.Handover.Status.Response, Error>> continuation
    );

    /**
     * Both the header and the message are required, non-null strings.
     */
    @Nullable
    Object sendSMS(
            @NotNull String header,
            @NotNull String message,
            @NotNull Continuation<? super Either<APIContract.Handover.SMS.Response, Error>> continuation
    );

    /**
     * Markdown is the only input, and the result comes back as QrCode.Response.
     */
    @Nullable
    Object qrCode(
            @NotNull String markdown,
            @NotNull Continuation<? super Either<APIContract.Handover.QrCode.Response, Error>> continuation
    );
}
