/*
 * Declares a client that streams image-quality feedback. Each suspending method takes an
 * IImageParcel and resolves through the Continuation to a Kotlin Flow, which may emit any number
 * of responses for one image. Document checks, selfie checks and verification each have their own
 * response type.
 */
package com.ixvilix.docv.core.internal.api.gRPC;

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse;
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse;
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse;
import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IFeedbackClient<T> {

    @Nullable
    Object sendDocument(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentQualityCheckResponse>> continuation
    );

    /**
     * Selfie checks use SelfieQualityCheckResponse rather than the document check type.
     */
    @Nullable
    Object sendSelfie(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<SelfieQualityCheckResponse>> continuation
    );

    /**
     * Yields DocumentVerifyResponse items instead of quality checks.
     */
    @Nullable
    Object verify(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentVerifyResponse>> continuation
    );
}
